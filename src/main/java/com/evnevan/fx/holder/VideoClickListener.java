/*
 * Click listener set on a video section's header on each bind; it keeps a reference to the holder
 * that created it.
 */
package com.evnevan.fx.holder;

import android.view.View;

final class VideoClickListener
        implements View.OnClickListener {
    final VideoHolder holder;

    VideoClickListener(VideoHolder paramVideoHolder) {
        this.holder = paramVideoHolder;
    }

    public final void onClick(View paramView) {
    }
}
