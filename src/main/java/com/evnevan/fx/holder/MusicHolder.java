/*
 * Binds a section of audio files. The header shows the section's relative modification time and
 * the first item's bucket name, and the content area lists up to nine tracks with name, artist and
 * album art. Rows come from the ItemGroupView handed in by initViews, which must run before
 * bindData. recycleViews is called on the content layout, then obtainView supplies each row, which
 * is filled and appended. Each row opens its own file on click.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.view.ItemGroupView;
import com.evnevan.library.util.TimeUtils;

public final class MusicHolder
        extends ItemHolder {
    /**
     * Row provider stored by initViews; bindData uses it to recycle and obtain rows.
     */
    private ItemGroupView itemBuilder;
    private LayoutInflater inflater;
    public View headLayout;
    public TextView timeView;

    public TextView titleView;
    public LinearLayout contentLayout;

    public MusicHolder(Context context, View view, int viewType) {
        super(context, view, viewType);
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public final void bindData(SectionItem paramSectionItem) {

        this.headLayout.setOnClickListener(new MusicClickListener(this));
        this.timeView.setText(TimeUtils.formatRelativeTime(context, paramSectionItem.lastModified));
        this.titleView.setText(((FileItem) paramSectionItem.items.get(0)).bucketName);
        if ((paramSectionItem == null) || (paramSectionItem.items.isEmpty())) {
            return;
        }
        // recycleViews gets the content layout, the row layout and a count capped at 8; a
        // three-track section passes 3, and a twenty-track section passes 8.
        this.itemBuilder.recycleViews(this.contentLayout, R.layout.file_item_music,
                Math.min(8, paramSectionItem.items.size()));
        // The loop shows at most nine items; a section of twenty tracks yields rows for indices 0
        // through 8.
        for (int i = 0, totalItems = Math.min(9, paramSectionItem.items.size()); i < totalItems; ++i) {

            FileItem fileItem = (FileItem) paramSectionItem.items.get(i);
            RelativeLayout viewGroup = (RelativeLayout) this.itemBuilder.obtainView(R.layout.file_item_music, inflater);
            TextView nameView = (TextView) viewGroup.findViewById(R.id.name);
            TextView artistView = (TextView) viewGroup.findViewById(R.id.artist);
            viewGroup.findViewById(R.id.checkbox);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.icon);
            viewGroup.findViewById(R.id.audio_item_layout);
            nameView.setText(fileItem.name);
            artistView.setText(fileItem.artist);
            Uri localUri = Uri.withAppendedPath(Uri.parse("content://media/external/audio/albumart"), "" + fileItem.albumId);

            ImageLoader.getInstance().displayImage(localUri.toString(), imageView);

            // Each row gets its own listener bound to its FileItem, so a click opens that track.
            viewGroup.setOnClickListener(new MusicItemClickListener(this, fileItem));
            this.contentLayout.addView(viewGroup);

        }
    }

    @Override
    public void initViews(ItemGroupView paramItemGroupView) {

        this.itemBuilder = paramItemGroupView;
        this.headLayout = this.rootView.findViewById(R.id.head_layout);
        this.timeView = (TextView) this.rootView.findViewById(R.id.file_item_time);
        this.titleView = (TextView) this.rootView.findViewById(R.id.file_item_title);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(R.id.content_layout);
    }
}
