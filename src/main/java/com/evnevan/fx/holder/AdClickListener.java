/*
 * Click listener that an AdCardHolder attaches to its header on each bind; it keeps a reference to
 * that holder.
 */
package com.evnevan.fx.holder;

import android.view.View;

final class AdClickListener
        implements View.OnClickListener {
    final AdCardHolder holder;

    AdClickListener(AdCardHolder paramAdCardHolder) {
        this.holder = paramAdCardHolder;
    }

    public final void onClick(View paramView) {
    }

}
