package com.evnevan.fx.ad;

import com.facebook.ads.NativeAd;

/**
 * Holder for the loaded native ad.
 */
public final class NativeAdHolder {
    /**
     * Current native ad held in this holder.
     */
    public static NativeAd nativeAd;
}
