/*
 * A Runnable that puts the cover view on top of an AdLayoutLargeImage. The first run inflates the
 * cover, and each later run removes the same view and adds it again. This leaves the cover as the
 * last child and sizes it to the layout's current size.
 */
package com.evnevan.fx.ad.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evnevan.fx.R;

/**
 * Shows the foreground cover view over the ad layout.
 */
public final class ForegroundCoverToggler implements Runnable {
    final AdLayoutLargeImage largeImage;

    public ForegroundCoverToggler(AdLayoutLargeImage largeImage) {
        this.largeImage = largeImage;
    }

    @Override
    public void run() {
        if (largeImage.foregroundCover == null) {
            LayoutInflater inflater = (LayoutInflater) largeImage.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            largeImage.foregroundCover = inflater.inflate(R.layout.ad_layout_foreground_cover, null, false);
        } else {
            largeImage.removeView(largeImage.foregroundCover);
        }

        // The width and height are read when the runnable runs, and before layout both are 0,
        // which gives a zero-sized cover.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(largeImage.getWidth(), largeImage.getHeight());
        largeImage.addView(largeImage.foregroundCover, params);
        largeImage.foregroundCover.setOnClickListener(new CoverClickListener(this));
    }
}
