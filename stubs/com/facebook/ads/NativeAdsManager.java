/*
 * Stand-in for com.facebook.ads (Audience Network) NativeAdsManager, which no registry serves here.
 * There is no ad network: loadAds() answers the listener's onAdError(AdError.NO_FILL) at once and
 * nextNativeAd() gives null.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
	private Listener listener;

	/** Nothing to request from: the arguments are not used. */
	public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds() {
		if (listener != null) {
			listener.onAdError(AdError.NO_FILL);
		}
	}

	public NativeAd nextNativeAd() {
		return null;
	}

	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError adError);
	}
}
