/*
 * Handles taps on the photo section grid. Position 8 starts FileExplorerActivity on
 * ImageSelectionFragment with the Photos title. Any other position opens, through
 * AppUtils.openItem, the FileItem that the grid's adapter returns for it.
 */
package com.evnevan.fx.holder;

import android.view.View;
import android.widget.AdapterView;

import com.evnevan.fx.R;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.actions.AppUtils;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.fileselect.ImageSelectionFragment;

final class PhotoGridItemClickListener
        implements AdapterView.OnItemClickListener {
    final PhotoHolder holder;

    PhotoGridItemClickListener(PhotoHolder paramPhotoHolder) {
        this.holder = paramPhotoHolder;
    }

    public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong) {
        // the ninth tile opens the full photo list
        if (position == 8) {
            FileExplorerActivity.start(this.holder.context, ImageSelectionFragment.class, this.holder.context
                    .getString(R.string.Photos));
        } else {
            // The item is read back from the adapter, so it comes from the list PhotoHolder last
            // set.
            FileItem fileItem = (FileItem) paramAdapterView
                    .getAdapter().getItem(position);
            AppUtils.openItem(this.holder.context, fileItem);
        }
    }
}
