/*
 * Exposes the apps table through a ContentProvider. The uri is never matched, so every uri reaches
 * the same table and is used only for change notification. Each operation opens the helper's
 * database on demand and turns any exception into a fallback result: 0, Uri.EMPTY or a null
 * cursor. query registers its cursor for the request uri, so notifications sent by delete, insert
 * and update reach it.
 */
package com.evnevan.fx.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class AppsProvider extends ContentProvider {

	private SQLiteOpenHelper dbHelper;
	
	public static String AUTHORITY = "com.evnevan.fx.apps";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/applist");

	@Override
	public boolean onCreate() {
		// Only the helper is created here; the database opens on the first operation.
		dbHelper = new AppsDbHelper(getContext());
		return false;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)   {
		int delete;
		try {
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			delete = writableDatabase.delete("apps", selection,
					selectionArgs);
			// Observers are notified even when no rows were deleted.
			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			e.printStackTrace();
			delete = 0;
		}
		return delete;
	}

	@Override
	public String getType(Uri paramUri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri uri2;
		try {
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			long insert = writableDatabase.insert("apps", null, values);

			if (insert != -1) {
				getContext().getContentResolver().notifyChange(uri, null);
			}

			uri2 = Uri.parse(uri + "/" + insert);
		} catch (Exception e) {
			e.printStackTrace();
			uri2 = Uri.EMPTY;
		}
		return uri2;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor query;
		try {
			SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
			SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
			sqlBuilder.setTables("apps");

			// Selection and sort order are passed through unchanged, with no grouping.
			query = sqlBuilder.query(readableDatabase, projection, selection,
					selectionArgs, null, null, sortOrder);

			query.setNotificationUri(this.getContext().getContentResolver(),
					uri);
		} catch (Exception localException) {
			localException.printStackTrace();
			query = null;
		}
		return query;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs){
		int update;
		try {
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			update = writableDatabase.update("apps", values, selection, selectionArgs);
			// Observers are notified whatever number of rows changed.
			getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception localException) {
			localException.printStackTrace();
			update = 0;
		}
		return update;
	}
}
