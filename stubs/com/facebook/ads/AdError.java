/*
 * Stand-in for com.facebook.ads (Audience Network) AdError, which no registry serves here:
 * the error NativeAdsManager.loadAds reports, carrying a message.
 */
package com.facebook.ads;

public class AdError {
	public static final AdError NO_FILL = new AdError("No fill");

	private final String errorMessage;

	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
