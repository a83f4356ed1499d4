package com.evnevan.fx.actions;

import android.graphics.Bitmap;

import com.b.a.b.a.e;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

public final class ImageOptionsFactory {

	/**
	 * The one resource id fills a, b and c. Bitmaps use RGB_565, two bytes per pixel with no
	 * alpha.
	 */
	public static d_2 createImageOptions(int defaultResId) {
		e_2 builder = new e_2();
		builder.a = defaultResId;
		builder.b = defaultResId;
		builder.c = defaultResId;
		builder.h = true;
		builder.i = true;
		e_2 configured = builder.a(Bitmap.Config.RGB_565);
		configured.j = e.EXACTLY;
		configured.m = true;
		configured.g = true;
		return configured.a();
	}

}
