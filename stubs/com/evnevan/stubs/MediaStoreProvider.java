/*
 * Stand-in for Android's media provider (authority "media", android.provider.MediaStore), which
 * Robolectric does not have. Not part of the app: the start and the tests register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media"); the app's manifest does not
 * name it.
 *
 * A small working provider over an in-memory SQLite database: one files table holds every media row
 * with the MediaStore columns the app reads, and serves
 *   content://media/external/file            every row (MediaStore.Files.getContentUri("external"))
 *   content://media/external/images/media    rows with media_type 1 (image)
 *   content://media/external/audio/media     rows with media_type 2 (audio)
 *   content://media/external/video/media     rows with media_type 3 (video)
 *   content://media/external/audio/albums    read only: albums computed from the music rows
 *   content://media/external/audio/artists   read only: artists computed from the music rows
 * query, insert, update and delete hand projection, selection, selection arguments and sort order to
 * SQLite as given. Rows are completed on insert the way a media scan would fill them: _display_name,
 * title, bucket_id and bucket_display_name from _data, _size and date_modified from the file when it
 * exists (else date_modified is now), date_added now (seconds), media_type from the URI, is_music 1
 * for audio, artist_id/album_id from the artist/album names. No thumbnails and no album art. Changes
 * are told with ContentResolver.notifyChange.
 */
package com.evnevan.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
	private static final String AUTHORITY = "media";
	private static final String FILES_TABLE = "files";
	private static final String ALBUMS_VIEW = "audio_albums";
	private static final String ARTISTS_VIEW = "audio_artists";

	private static final int FILES = 1;
	private static final int IMAGES = 2;
	private static final int AUDIO = 3;
	private static final int VIDEO = 4;
	private static final int ALBUMS = 5;
	private static final int ARTISTS = 6;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(AUTHORITY, "external/file", FILES);
		URI_MATCHER.addURI(AUTHORITY, "external/images/media", IMAGES);
		URI_MATCHER.addURI(AUTHORITY, "external/audio/media", AUDIO);
		URI_MATCHER.addURI(AUTHORITY, "external/video/media", VIDEO);
		URI_MATCHER.addURI(AUTHORITY, "external/audio/albums", ALBUMS);
		URI_MATCHER.addURI(AUTHORITY, "external/audio/artists", ARTISTS);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		StringBuilder where = new StringBuilder();
		String[] args = buildWhere(match, selection, selectionArgs, where);
		String table = match == ALBUMS ? ALBUMS_VIEW : match == ARTISTS ? ARTISTS_VIEW : FILES_TABLE;
		return helper.getReadableDatabase().query(table, projection,
				where.length() > 0 ? where.toString() : null, args, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		if (match != FILES && match != IMAGES && match != AUDIO && match != VIDEO) {
			throw new UnsupportedOperationException("Insert not supported on " + uri);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues row = new ContentValues(values);
		int mediaType = mediaType(match);
		if (mediaType >= 0) {
			row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
		}
		long now = System.currentTimeMillis() / 1000;
		String data = row.getAsString(MediaStore.MediaColumns.DATA);
		if (data != null) {
			File file = new File(data);
			if (!row.containsKey(MediaStore.MediaColumns.TITLE)) {
				String name = file.getName();
				int dot = name.lastIndexOf('.');
				row.put(MediaStore.MediaColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
			}
			if (!row.containsKey(MediaStore.MediaColumns.SIZE) && file.exists()) {
				row.put(MediaStore.MediaColumns.SIZE, file.length());
			}
			if (!row.containsKey(MediaStore.MediaColumns.DATE_MODIFIED) && file.exists()) {
				row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
			}
		}
		if (!row.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) {
			row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
		}
		if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
			row.put(MediaStore.MediaColumns.DATE_ADDED, now);
		}
		if (!row.containsKey(MediaStore.Audio.AudioColumns.IS_MUSIC)) {
			Integer type = row.getAsInteger(MediaStore.Files.FileColumns.MEDIA_TYPE);
			row.put(MediaStore.Audio.AudioColumns.IS_MUSIC,
					type != null && type == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO ? 1 : 0);
		}
		completeFromNames(db, row);
		long id = db.insert(FILES_TABLE, null, row);
		if (id < 0) {
			return null;
		}
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		checkWritable(match, uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues row = new ContentValues(values);
		completeFromNames(db, row);
		StringBuilder where = new StringBuilder();
		String[] args = buildWhere(match, selection, selectionArgs, where);
		int count = db.update(FILES_TABLE, row, where.length() > 0 ? where.toString() : null, args);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		checkWritable(match, uri);
		StringBuilder where = new StringBuilder();
		String[] args = buildWhere(match, selection, selectionArgs, where);
		int count = helper.getWritableDatabase().delete(FILES_TABLE,
				where.length() > 0 ? where.toString() : null, args);
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	private static int match(Uri uri) {
		int match = URI_MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	private static void checkWritable(int match, Uri uri) {
		if (match == ALBUMS || match == ARTISTS) {
			throw new UnsupportedOperationException("Read only: " + uri);
		}
	}

	/** The media_type a kind of URI stands for, or -1 for the files, albums and artists URIs. */
	private static int mediaType(int match) {
		switch (match) {
		case IMAGES:
			return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
		case AUDIO:
			return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
		case VIDEO:
			return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
		default:
			return -1;
		}
	}

	/**
	 * The URI's own restriction (media type) joined with the caller's selection; the caller's
	 * selection arguments follow that of the restriction.
	 */
	private static String[] buildWhere(int match, String selection, String[] selectionArgs,
			StringBuilder where) {
		List<String> args = new ArrayList<String>();
		int mediaType = mediaType(match);
		if (mediaType >= 0) {
			where.append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
			args.add(String.valueOf(mediaType));
		}
		if (!TextUtils.isEmpty(selection)) {
			if (where.length() > 0) {
				where.append(" AND ");
			}
			where.append('(').append(selection).append(')');
		}
		if (selectionArgs != null) {
			args.addAll(Arrays.asList(selectionArgs));
		}
		return args.isEmpty() ? null : args.toArray(new String[args.size()]);
	}

	/**
	 * What a media scan derives from the path and the names: display name and bucket from _data,
	 * artist_id and album_id from the artist and album names (one id per distinct name).
	 */
	private static void completeFromNames(SQLiteDatabase db, ContentValues row) {
		String data = row.getAsString(MediaStore.MediaColumns.DATA);
		if (data != null) {
			File file = new File(data);
			if (!row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
				row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
			}
			File parent = file.getParentFile();
			if (parent != null && !row.containsKey(MediaStore.MediaColumns.BUCKET_ID)) {
				row.put(MediaStore.MediaColumns.BUCKET_ID, parent.getPath().toLowerCase(Locale.ROOT).hashCode());
			}
			if (parent != null && !row.containsKey(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)) {
				row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
			}
		}
		String artist = row.getAsString(MediaStore.Audio.AudioColumns.ARTIST);
		if (artist != null && !row.containsKey(MediaStore.Audio.AudioColumns.ARTIST_ID)) {
			row.put(MediaStore.Audio.AudioColumns.ARTIST_ID, nameId(db, "artists", "artist", artist));
		}
		String album = row.getAsString(MediaStore.Audio.AudioColumns.ALBUM);
		if (album != null && !row.containsKey(MediaStore.Audio.AudioColumns.ALBUM_ID)) {
			row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, nameId(db, "albums", "album", album));
		}
	}

	/** The id of a name in one of the name tables, added there the first time it is seen. */
	private static long nameId(SQLiteDatabase db, String table, String column, String name) {
		Cursor cursor = db.query(table, new String[]{BaseColumns._ID}, column + "=?", new String[]{name},
				null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put(column, name);
		return db.insert(table, null, values);
	}

	private void notifyChange(Uri uri) {
		Context context = getContext();
		if (context != null) {
			context.getContentResolver().notifyChange(uri, null);
		}
	}

	private static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// No name: the database lives in memory, one per provider instance.
			super(context, null, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
					+ " _display_name TEXT, title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER,"
					+ " date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
					+ " media_type INTEGER NOT NULL DEFAULT 0, duration INTEGER,"
					+ " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, track INTEGER,"
					+ " year INTEGER, is_music INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT NOT NULL UNIQUE)");
			db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT NOT NULL UNIQUE)");
			db.execSQL("CREATE VIEW audio_albums AS SELECT album_id AS _id, album, artist, artist_id,"
					+ " COUNT(*) AS numsongs, MIN(year) AS minyear"
					+ " FROM files WHERE media_type = 2 AND is_music = 1 AND album_id IS NOT NULL GROUP BY album_id");
			db.execSQL("CREATE VIEW audio_artists AS SELECT artist_id AS _id, artist,"
					+ " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
					+ " FROM files WHERE media_type = 2 AND is_music = 1 AND artist_id IS NOT NULL GROUP BY artist_id");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
