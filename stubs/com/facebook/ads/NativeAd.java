/*
 * Stand-in for com.facebook.ads (Audience Network) NativeAd, which no registry serves here.
 * The app never makes one (NativeAdsManager has no ads to give); a test can make one with its
 * title, call to action and cover image. Registering a view for interaction does nothing.
 */
package com.facebook.ads;

import android.view.View;

public class NativeAd {
	private final String adTitle;
	private final String adCallToAction;
	private final Image adCoverImage;

	/** A null coverUrl gives an ad without a cover image. */
	public NativeAd(String adTitle, String adCallToAction, String coverUrl, int coverWidth, int coverHeight) {
		this.adTitle = adTitle;
		this.adCallToAction = adCallToAction;
		this.adCoverImage = coverUrl != null ? new Image(coverUrl, coverWidth, coverHeight) : null;
	}

	public Image getAdCoverImage() {
		return adCoverImage;
	}

	public String getAdTitle() {
		return adTitle;
	}

	public String getAdCallToAction() {
		return adCallToAction;
	}

	public void registerViewForInteraction(View view) {
	}

	public void unregisterView() {
	}

	public static class Image {
		private final String url;
		private final int width;
		private final int height;

		public Image(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		public String getUrl() {
			return url;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}
}
