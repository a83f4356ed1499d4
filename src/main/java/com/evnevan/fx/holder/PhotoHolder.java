/*
 * Binds a photo section: a header with the relative modification time and the first item's bucket
 * name, over a grid of up to nine photos. The constructor computes a square tile size from the
 * screen width, the column-count resource and margins. PhotoGridAdapter reads that size and the
 * inflater from this holder. initViews must run before bindData, which creates the adapter on the
 * first bind and afterwards swaps its list.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.view.ItemGroupView;
import com.evnevan.library.util.AndroidUtils;
import com.evnevan.library.util.TimeUtils;

import java.util.List;

public final class PhotoHolder
        extends ItemHolder {
    public View headLayout;
    public TextView timeView;
    public GridView gridView;
    LayoutInflater inflater;
    int photoWidth;
    int photoHeight;
    public TextView titleView;

    public PhotoHolder(Context context, View view, int viewType) {
        super(context, view, viewType);
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        int screenWidth = AndroidUtils.getScreenWidth(context);
        int columns = context.getResources().getInteger(R.integer.home_photo_grid_col_num);
        // The width left after margin_8 gaps beside every column and margin_16 on both edges is
        // split evenly. For example, 1080 px, 3 columns, 16 px and 32 px margins give (1080 - 64 -
        // 64) / 3 = 317.
        this.photoWidth = ((screenWidth - context.getResources()
                .getDimensionPixelSize(R.dimen.margin_8) * (columns + 1) - context
                .getResources().getDimensionPixelSize(R.dimen.margin_16) * 2) / columns);
        // Tiles are square.
        this.photoHeight = this.photoWidth;
    }

    public final void bindData(SectionItem paramSectionItem) {
        this.timeView.setText(TimeUtils.formatRelativeTime(this.context, paramSectionItem.lastModified));
        this.titleView.setText(((FileItem) paramSectionItem.items.get(0)).bucketName);
        List items;
        // At most nine items reach the grid; subList is a view over the section's list, not a
        // copy.
        if (paramSectionItem.items.size() < 9) {
            items = paramSectionItem.items;
        } else {
            items = paramSectionItem.items.subList(0, 9);
        }
        // The adapter is created once per holder; later binds only replace its list and refresh
        // it.
        if (this.gridView.getAdapter() == null) {
            this.gridView.setAdapter(new PhotoGridAdapter(this, this.context, items));
        } else {
            PhotoGridAdapter adapter = (PhotoGridAdapter) this.gridView
                    .getAdapter();
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
        // A new item click listener is set on every bind.
        this.gridView.setOnItemClickListener(new PhotoGridItemClickListener(this));
    }

    @Override
    public void initViews(ItemGroupView paramItemGroupView) {

        this.headLayout = this.rootView.findViewById(R.id.head_layout);
        this.timeView = (TextView) this.rootView.findViewById(R.id.file_item_time);
        this.titleView = (TextView) this.rootView.findViewById(R.id.file_item_title);
        this.gridView = (GridView) this.rootView.findViewById(R.id.gv);
    }
}
