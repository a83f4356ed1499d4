/*
 * Process-wide singleton that rebuilds the apps table from the launcher packages. syncApps reads
 * the package set, reports onStart, and loads each package through AppUtils.loadAppInfo while
 * reporting progress. It then deletes every row through AppsProvider, so observers are notified,
 * and inserts the new rows straight into the database in one transaction. It sets APPS_DB_INITED
 * and ends with onComplete or onError. SyncRunnable and ForceSyncRunnable call it with false and
 * true. Listeners are added directly to the public list and are called on the thread running the
 * sync.
 */
package com.evnevan.fx.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.evnevan.fx.actions.AppUtils;
import com.evnevan.fx.bean.SortableItem;
import com.evnevan.library.util.AndroidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppsDbManager {

	public List listeners = new ArrayList();
	private static AppsDbManager instance;
	private Context appContext;

	private AppsDbManager(Context paramContext) {
		appContext = paramContext.getApplicationContext();
	}

	/**
	 * Keeps the application context, so the instance does not hold an activity.
	 */
	public static AppsDbManager getInstance(Context paramContext) {
		if (instance == null) {
			instance = new AppsDbManager(paramContext);
		}
		return instance;
	}

	/**
	 * Synchronized, so concurrent runnables run one at a time. Without force, the sync runs only
	 * until APPS_DB_INITED has been set by a successful save.
	 */
	final synchronized void syncApps(boolean force) {
		if ((force)
				|| (!PreferenceManager.getDefaultSharedPreferences(appContext)
						.getBoolean("APPS_DB_INITED", false))) {
			Set packagenames = AndroidUtils.getLauncherPackages(appContext);
			int totalCount = packagenames.size();

			if (listeners != null) {
				Iterator listenerIterator = listeners.iterator();

				while (true) {
					if (!listenerIterator.hasNext())
						break;

					AppsSyncListener listener = (AppsSyncListener) listenerIterator
							.next();

					listener.onStart(totalCount);
				}

			}

			// With no packages, listeners get onStart(0) and then onError; the table and the flag
			// are left unchanged.
			if ((packagenames != null) && (packagenames.size() == 0)) {
				notifyError();
				return;
			}

			int done = 0;
			List sortableItems = new ArrayList();

			for (String packagename : (Set<String>) packagenames) {
				sortableItems.add(AppUtils.loadAppInfo(appContext, packagename));
				done++;
				// For 40 packages this reports (40,1), (40,2), and so on up to (40,40).
				notifyProgress(packagenames.size(), done);
			}

			// The table is cleared before saving. If the save fails, the flag stays false, so the
			// next sync without force tries again.
			clearAppsTable();

			if (saveAppsToDb(sortableItems)) {
				PreferenceManager
						.getDefaultSharedPreferences(appContext).edit()
						.putBoolean("APPS_DB_INITED", true).apply();
				notifyComplete();
			} else {
				notifyError();
			}
		}
	}

	/**
	 * Returns false on any exception. SQLiteDatabase.insert returns -1 for a failed row instead of
	 * throwing, so such a row does not make the result false.
	 */
	private boolean saveAppsToDb(List paramArrayList) {

		boolean success = true;
		SQLiteDatabase db = null;
		try {
			db = new AppsDbHelper(appContext).getWritableDatabase();
			db.beginTransaction();
			Iterator iterator = paramArrayList.iterator();
			while (iterator.hasNext()) {
				SortableItem localSortableItem = (SortableItem) iterator.next();
				ContentValues localContentValues = new ContentValues();
				// The columns follow AppsDbHelper's schema; versionCode has no column and is not
				// stored.
				localContentValues.put("app", localSortableItem.appName);
				localContentValues.put("pkg", localSortableItem.packageName);
				localContentValues.put("version", localSortableItem.versionName);
				localContentValues.put("size", localSortableItem.size);
				localContentValues.put("last_modify_raw",
						Long.valueOf(localSortableItem.lastModifyRaw));
				localContentValues
						.put("last_modify", localSortableItem.lastModify);
				localContentValues.put("size_raw",
						Long.valueOf(localSortableItem.sizeRaw));
				localContentValues.put("apk_path", localSortableItem.apkPath);
				localContentValues.put("type",
						Integer.valueOf(localSortableItem.type));
				db.insert("apps", null, localContentValues);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception localException) {
			localException.printStackTrace();
			success = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return success;
	}

	private boolean clearAppsTable() {
		boolean cleared = true;
		try {
			// A null selection deletes every row, and the provider then notifies observers of
			// CONTENT_URI.
			appContext.getContentResolver().delete(AppsProvider.CONTENT_URI,
					null, null);
		} catch (Exception localException) {
			localException.printStackTrace();
			cleared = false;
		}

		return cleared;
	}

	public final void removeListener(AppsSyncListener paramAppsSyncListener) {
		listeners.remove(paramAppsSyncListener);
	}

	/**
	 * Calls listeners in list order, on the same thread as syncApps.
	 */
	private void notifyProgress(int total, int srcProgress) {
		if (listeners != null) {

			Iterator i = listeners.iterator();
			while (i.hasNext()) {
				AppsSyncListener listener = (AppsSyncListener) i.next();
				listener.onProgress(total, srcProgress);
			}
		}
	}

	private void notifyError() {
		if (listeners != null) {
			Iterator listenerIterator = listeners.iterator();
			while (listenerIterator.hasNext()) {
				AppsSyncListener listener = (AppsSyncListener) listenerIterator
						.next();
				listener.onError();

			}
		}
	}

	private void notifyComplete() {
		if (listeners != null) {
			Iterator listenerIterator = listeners.iterator();
			while (listenerIterator.hasNext()) {
				AppsSyncListener localAppsSyncListener = (AppsSyncListener) listenerIterator
						.next();
				localAppsSyncListener.onComplete();

			}
		}
	}
}
