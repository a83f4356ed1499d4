package com.evnevan.fx.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences, opened once by FxApplication. SortOrderDialog reads the
 * same keys there.
 */
public final class Preferences {
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
