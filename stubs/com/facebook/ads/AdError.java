/*
 * Stand-in for com.facebook.ads (Audience Network) AdError, which no registry serves here:
 * the error NativeAdsManager.loadAds reports.
 */
package com.facebook.ads;

public class AdError {
	public static final AdError NO_FILL = new AdError();
}
