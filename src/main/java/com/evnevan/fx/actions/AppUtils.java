/*
 * Helpers for opening a selected item, matching a date against map keys, printing a time of day,
 * and reading an installed package into a SortableItem. AppsDbManager calls loadAppInfo once per
 * launcher package while it rebuilds the apps table. The methods keep no state between calls.
 */
package com.evnevan.fx.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.SortableItem;
import com.evnevan.library.util.AndroidUtils;
import com.evnevan.library.util.FileUtils;
import com.evnevan.library.util.TimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

public final class AppUtils {

	/**
	 * Type 1 is launched through the launch intent of its package. Any other type hands its path
	 * to AndroidUtils.openFile. Every exception is printed and swallowed, so the caller gets no
	 * sign of failure.
	 */
	public static void openItem(Context context, FileItem item) {
		if (context == null || item == null) {
			return;
		}
		try {
			if (item.type == 1) { // app
				String packagName = item.packageName;
				if (context != null && !TextUtils.isEmpty(packagName)) {
					try {
						Intent intent = context.getPackageManager()
								.getLaunchIntentForPackage(packagName);
						context.startActivity(intent);
					} catch (Exception localException) {
						localException.printStackTrace();
					}
				}
			} else {
				AndroidUtils.openFile(context, item.path);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Returns the first key, in the map's iteration order, that falls on the same day as date
	 * according to TimeUtils.isSameDay. Returns null when the map is empty or no key matches. Keys
	 * must be Dates and values are ignored. Neither argument is checked for null.
	 */
	public static Date findMatchingDate(Date date, Map dates) {
		if (dates.size() == 0) {
			return null;
		}

		Iterator iterator = dates.entrySet().iterator();
		Map.Entry entry;
		// The loop ends only on a key from the same day. Running out of entries returns null from
		// inside the loop.
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			entry = (Map.Entry) iterator.next();
		} while (!TimeUtils.isSameDay(
				((Date) entry.getKey()).getTime(),
				date.getTime()));

		return (Date) entry.getKey();
	}

	/**
	 * The formatter adds the default zone offset back, so the millisecond count prints as a clock
	 * time. For example, 36,000,000 in a zone at +2h becomes 28,800,000, which is 08:00 UTC and
	 * prints as "10:00:00". Returns null on any exception.
	 */
	public static String formatTime(long time) {
		try {
			return new SimpleDateFormat("HH:mm:ss").format(Long.valueOf(
					time - TimeZone.getDefault().getRawOffset()));
		} catch (Exception localException) {
			return null;
		}
	}

	/**
	 * Returns null when context is null, the package is not installed, or memory runs out, so
	 * callers never get a half-filled item.
	 */
	public static SortableItem loadAppInfo(Context context, String packagName) {
	        SortableItem app = null;

	        if (context == null)
	            return app;

		PackageManager pm = context.getPackageManager();
	        app = new SortableItem();
		app.packageName = packagName;

		try {
			PackageInfo packageInfo = pm.getPackageInfo(packagName, 0);
			app.appName = (String)pm.getApplicationLabel(packageInfo.applicationInfo);
			app.versionName = packageInfo.versionName;
			app.versionCode = packageInfo.versionCode;
			app.apkPath = packageInfo.applicationInfo.sourceDir;
			String sourceDir =packageInfo.applicationInfo.sourceDir;
			File localFile = new File(sourceDir);
			// Size and modification fields are set only when the apk file exists; otherwise they
			// keep their defaults.
			if (localFile.exists()) {
				long len = localFile.length();
				app.size = FileUtils.formatFileSize(len);
				app.sizeRaw = len;
				app.lastModify = TimeUtils.formatDate(localFile.lastModified());
				app.lastModifyRaw = localFile.lastModified();
			}
			// 2: system app, 1: other app, 0: this app itself
			app.type = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ?
					2 :
					1;
			// The comparison ignores case, and a match overrides the system or other value with 0.
			if (packagName.equalsIgnoreCase(context.getPackageName())) {
				app.type = 0;
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
			app = null;
		} catch (OutOfMemoryError localOutOfMemoryError) {
			app = null;
		}

		return app;
	}
}
