package com.evnevan.fx.ad;

/**
 * Called only after a successful load, never after a load error.
 */
public interface AdLoadCallback {
    /**
     * Notify the callback that the ad is ready to show. After called it,
     * the target ad data is ready in {@link NativeAdHolder#nativeAd}.
     */
    void onAdReady();
}
