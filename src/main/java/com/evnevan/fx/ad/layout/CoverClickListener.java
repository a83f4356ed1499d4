package com.evnevan.fx.ad.layout;

import android.view.View;

/**
 * Click listener on the foreground cover; does nothing.
 */
final class CoverClickListener implements View.OnClickListener {
    final ForegroundCoverToggler toggler;

    /**
     * Constructs the listener.
     *
     * @param toggler The toggler which operates ForegroundCover.
     */
    CoverClickListener(ForegroundCoverToggler toggler) {
        this.toggler = toggler;
    }

    /**
     * Left empty. Registering it still makes the cover clickable, so taps end here.
     */
    @Override
    public void onClick(View v) {
    }
}
