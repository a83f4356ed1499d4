/*
 * Once ads load, takes the next native ad from the manager into the static NativeAdHolder slot,
 * replacing any earlier ad, and then notifies the optional callback. A load error leaves the slot
 * unchanged and fires no callback.
 */
package com.evnevan.fx.ad;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

/**
 * Listener on ad loading.
 */
public final class NativeAdsLoadListener implements NativeAdsManager.Listener {
    final NativeAdsManager manager;
    final AdLoadCallback callback;

    public NativeAdsLoadListener(NativeAdsManager manager, AdLoadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdsLoaded() {
        NativeAdHolder.nativeAd = manager.nextNativeAd();

        if (callback != null)
            callback.onAdReady();
    }

    @Override
    public void onAdError(AdError adError) {
        // Errors are ignored.
    }
}
