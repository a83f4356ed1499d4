/*
 * Binds a section of video files. The header shows the relative modification time and the first
 * item's bucket name. The content area lists up to nine videos with name, formatted size,
 * formatted duration and a thumbnail. Rows come from the ItemGroupView given to initViews, which
 * must run first. bindData passes the content layout to recycleViews, then fills rows from
 * obtainView and appends them, and each row opens its video on click.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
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
import com.evnevan.library.util.FileUtils;
import com.evnevan.library.util.TimeUtils;

public final class VideoHolder
        extends ItemHolder {
    private ItemGroupView itemBuilder;
    private LayoutInflater inflater;
    /**
     * Icon width and height in pixels, read from the video_icon_width and video_icon_height
     * dimension resources in the constructor.
     */
    private int iconWidth;
    private int iconHeight;
    public View headLayout;
    public TextView timeView;

    public TextView titleView;
    public LinearLayout contentLayout;

    public VideoHolder(Context context, View view, int viewType) {
        super(context, view, viewType);
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.iconWidth = context.getResources().getDimensionPixelSize(R.dimen.video_icon_width);
        this.iconHeight = context.getResources().getDimensionPixelSize(R.dimen.video_icon_height);
    }

    public final void bindData(SectionItem paramSectionItem) {
        this.timeView.setText(TimeUtils.formatRelativeTime(this.context, paramSectionItem.lastModified));
        this.titleView.setText(((FileItem) paramSectionItem.items.get(0)).bucketName);
        this.headLayout.setOnClickListener(new VideoClickListener(this));
        if ((paramSectionItem == null) || (paramSectionItem.items.isEmpty())) {
            return;
        }
        // recycleViews receives the same cap of nine as the loop below; four videos pass 4, and
        // thirty pass 9.
        this.itemBuilder.recycleViews(this.contentLayout, R.layout.file_item_video,
                Math.min(9, paramSectionItem.items.size()));
        for (int i = 0, totalItem = Math.min(9, paramSectionItem.items.size()); i < totalItem; i++) {
            FileItem localFileItem = (FileItem) paramSectionItem.items.get(i);
            RelativeLayout viewGroup = (RelativeLayout) this.itemBuilder.obtainView(R.layout.file_item_video, this.inflater);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.icon);
            TextView nameView = (TextView) viewGroup.findViewById(R.id.name);
            TextView sizeView = (TextView) viewGroup.findViewById(R.id.size);
            // In this row, the view with id artist holds the formatted duration.
            TextView durationView = (TextView) viewGroup.findViewById(R.id.artist);
            nameView.setText(localFileItem.name);
            // FileUtils.formatFileSize and TimeUtils.formatTime turn the item's size and duration
            // into display text.
            sizeView.setText(FileUtils.formatFileSize(localFileItem.size));
            durationView.setText(TimeUtils.formatTime(localFileItem.duration));


            Uri localUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + localFileItem.id);

            ImageLoader.getInstance().displayImage(localUri.toString(), imageView);

            // Each row gets a listener bound to its own FileItem, so a click opens that video.
            viewGroup.setOnClickListener(new VideoItemClickListener(this, localFileItem));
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
