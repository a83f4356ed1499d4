/*
 * Opens one video item through AppUtils.openItem with the holder's context; VideoHolder.bindData
 * attaches one to each row.
 */
package com.evnevan.fx.holder;

import android.view.View;

import com.evnevan.fx.actions.AppUtils;
import com.evnevan.fx.bean.FileItem;

final class VideoItemClickListener
        implements View.OnClickListener {
    final VideoHolder holder;
    final FileItem item;

    VideoItemClickListener(VideoHolder paramVideoHolder, FileItem paramFileItem) {
        this.holder = paramVideoHolder;
        this.item = paramFileItem;
    }

    public final void onClick(View paramView) {
        AppUtils.openItem(this.holder.context, this.item);
    }
}
