/*
 * Click listener set on a music section's header on each bind; it keeps a reference to the holder
 * that created it.
 */
package com.evnevan.fx.holder;

import android.view.View;

final class MusicClickListener
        implements View.OnClickListener {
    final MusicHolder holder;

    MusicClickListener(MusicHolder paramMusicHolder) {
        this.holder = paramMusicHolder;
    }

    public final void onClick(View paramView) {
    }
}
