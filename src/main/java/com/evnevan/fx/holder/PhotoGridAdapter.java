/*
 * Adapter for the photo section's grid in PhotoHolder. It serves FileItems from a replaceable list
 * when one is set, and otherwise falls back to ArrayAdapter's own storage. Each tile is built from
 * the file_item_photo layout, using the holder's inflater and its computed tile size. Views are
 * reused through a PhotoViewHolder stored as the view's tag. Position 8 shows the more overlay
 * over its thumbnail, and PhotoGridItemClickListener treats the same position as the link to the
 * full photo list.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;

import java.util.List;

final class PhotoGridAdapter
        extends ArrayAdapter {
    /**
     * PhotoHolder.bindData replaces this list directly and then calls notifyDataSetChanged; when
     * it is null, the base adapter's storage is used.
     */
    List items;
    final PhotoHolder holder;

    public PhotoGridAdapter(PhotoHolder paramPhotoHolder, Context paramContext,
                            List paramList) {
        // Resource id 0 is passed because getView inflates its own layout and does not call the
        // base adapter's view creation.
        super(paramContext, 0);
        holder = paramPhotoHolder;
        this.items = paramList;
    }

    public final Object getItem(int paramInt) {
        return getFileItem(paramInt);
    }

    public final int getCount() {
        // With a list set, the count is its size; PhotoHolder passes at most nine items.
        if (this.items != null) {
            return this.items.size();
        }
        return super.getCount();
    }

    private FileItem getFileItem(int paramInt) {
        if (this.items != null) {
            return (FileItem) this.items.get(paramInt);
        }
        return (FileItem) super.getItem(paramInt);
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        FileItem fileItem = getFileItem(paramInt);
        PhotoViewHolder viewHolder;
        // A fresh tile caches its child views in a PhotoViewHolder set as its tag. It starts with
        // the background and selection overlay invisible and the checkbox gone. A recycled tile
        // reuses the holder from its tag.
        if (paramView == null) {
            viewHolder = new PhotoViewHolder();
            paramView = this.holder.inflater.inflate(R.layout.file_item_photo, paramViewGroup, false);
            viewHolder.checkBox = (ImageView) paramView.findViewById(R.id.checkbox);
            viewHolder.thumbnail = (ImageView) paramView.findViewById(R.id.app_image);
            viewHolder.selectedOverlay = (ImageView) paramView.findViewById(R.id.item_selected_gray);
            viewHolder.background = paramView.findViewById(R.id.item_bg);
            viewHolder.moreLayout = paramView.findViewById(R.id.more_layout);
            viewHolder.background.setVisibility(View.INVISIBLE);
            viewHolder.selectedOverlay.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.GONE);
            paramView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) paramView.getTag();
        }
        // Sizing is applied only when the view already has AbsListView layout params. The root
        // gets photoWidth by photoHeight, and so do the background, and the thumbnail and overlay
        // when present.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) paramView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = this.holder.photoWidth;
            layoutParams.height = this.holder.photoHeight;
            paramView.setLayoutParams(layoutParams);
            // One params object is shared by the child views, so each gets the same tile size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.holder.photoWidth, this.holder.photoHeight);
            viewHolder.background.setLayoutParams(params);
            if (viewHolder.thumbnail != null) {
                viewHolder.thumbnail.setLayoutParams(params);
            }
            if (viewHolder.selectedOverlay != null) {
                viewHolder.selectedOverlay.setLayoutParams(params);
            }
        }
        // the ninth tile carries the "more" overlay
        if (paramInt == 8) {
            // Besides showing the overlay, this tile hides the background, selection overlay and
            // checkbox. Other positions only hide the more layout and show the thumbnail.
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.background.setVisibility(View.GONE);
            viewHolder.selectedOverlay.setVisibility(View.GONE);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + fileItem.path, viewHolder.thumbnail, new ImageSize(this.holder.photoWidth, this.holder.photoHeight));
        } else {
            viewHolder.thumbnail.setVisibility(View.VISIBLE);
            viewHolder.moreLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("file://" + fileItem.path, viewHolder.thumbnail, new ImageSize(this.holder.photoWidth, this.holder.photoHeight));
        }
        return paramView;
    }
}
