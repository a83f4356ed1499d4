package com.evnevan.fx.actions;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class ImageOptionsFactory {

	/**
	 * The one resource id is shown while loading, for an empty uri and on failure. Bitmaps use
	 * RGB_565, two bytes per pixel with no alpha.
	 */
	public static DisplayImageOptions createImageOptions(int defaultResId) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(defaultResId);
		builder.showImageForEmptyUri(defaultResId);
		builder.showImageOnFail(defaultResId);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		DisplayImageOptions.Builder configured = builder.bitmapConfig(Bitmap.Config.RGB_565);
		configured.imageScaleType(ImageScaleType.EXACTLY);
		configured.considerExifParams(true);
		configured.resetViewBeforeLoading(true);
		return configured.build();
	}

}
