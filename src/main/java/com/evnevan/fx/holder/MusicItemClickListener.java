/*
 * Opens one audio item through AppUtils.openItem with the holder's context; MusicHolder.bindData
 * attaches one to each row.
 */
package com.evnevan.fx.holder;

import android.view.View;

import com.evnevan.fx.actions.AppUtils;
import com.evnevan.fx.bean.FileItem;

final class MusicItemClickListener
        implements View.OnClickListener {
    final MusicHolder holder;
    final FileItem item;

    MusicItemClickListener(MusicHolder paramMusicHolder, FileItem paramFileItem) {
        this.holder = paramMusicHolder;
        this.item = paramFileItem;
    }

    public final void onClick(View paramView) {
        AppUtils.openItem(this.holder.context, this.item);
    }
}
