/*
 * Opens the "local_apps" database at version 10, which holds one table, apps. Each row has the
 * app's name, package, version, display and raw size and modification time, apk path and type. Any
 * version change drops the table and recreates it empty.
 */
package com.evnevan.fx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppsDbHelper extends SQLiteOpenHelper {

	/**
	 * Package-private; AppsProvider and AppsDbManager each create their own instance.
	 */
	AppsDbHelper(Context paramContext) {
		super(paramContext, "local_apps", null, 10);
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		paramSQLiteDatabase
				.execSQL("CREATE TABLE apps (_id INTEGER PRIMARY KEY,app TEXT,pkg TEXT,version TEXT,size TEXT, size_raw LONG, last_modify TEXT, last_modify_raw LONG, apk_path TEXT, type INTEGER)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int oldVersion, int newVersion) {
		paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS apps");
		onCreate(paramSQLiteDatabase);
	}
}
