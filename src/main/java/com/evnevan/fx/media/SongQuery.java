package com.evnevan.fx.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.evnevan.fx.bean.MediaRecord;

import java.util.ArrayList;

/**
 * Queries songs from the media store.
 *
 */
public final class SongQuery {

	/**
	 * Empty long[] constant.
	 */
	private static final long[] EMPTY_IDS = new long[0];

	/**
	 * readRecord reads this by index: 0 id, 1 title, 2 artist, 3 album, 4 duration,
	 * 5 track, 6 artist id, 7 album id, 8 data, 9 size, 10 display name, 11 date modified
	 * (seconds). Reordering it breaks readRecord.
	 */
	public static final String[] PROJECTION = new String[]{
		BaseColumns._ID,
		MediaStore.Audio.AudioColumns.TITLE,
		MediaStore.Audio.AudioColumns.ARTIST,
		MediaStore.Audio.AudioColumns.ALBUM,
		MediaStore.Audio.AudioColumns.DURATION,
		MediaStore.Audio.AudioColumns.TRACK,
		MediaStore.Audio.Media.ARTIST_ID,
		MediaStore.Audio.Media.ALBUM_ID,
		MediaStore.Audio.Media.DATA,
		MediaStore.Audio.Media.SIZE,
		MediaStore.Audio.Media.DISPLAY_NAME,
		MediaStore.Audio.Media.DATE_MODIFIED
	};

	/** The song at the cursor's row, read by PROJECTION's indexes; the date in milliseconds. */
	private static MediaRecord readRecord(Cursor cursor) {
		return new MediaRecord(
			cursor.getLong(0),
			cursor.getLong(7),
			cursor.getInt(6),
			cursor.getString(1),
			cursor.getString(2),
			cursor.getString(3),
			cursor.getInt(4),
			cursor.getInt(5),
			cursor.getString(8),
			cursor.getLong(9),
			cursor.getString(10),
			cursor.getLong(11) * 1000L
		);
	}

	// read songs from a cursor
	public static ArrayList readSongs(final String sortOrder, final Cursor cursor, ArrayList result) {
		// A new list is built on every call. The cursor is closed below, so callers must not reuse
		// it.
		ArrayList songs = new ArrayList();

		if (cursor != null && cursor.moveToFirst()) {

			do {
				MediaRecord item = readRecord(cursor);

				songs.add(item);

			} while (cursor != null && cursor.moveToNext());
		}

		if (cursor != null) {
			cursor.close();
		}

		// Folder view
		if (result != null) {
			ArrayList folders = FolderGrouper.groupByFolder(sortOrder, songs);
			if (folders != null && folders.size() > 0) {
				result.addAll(folders);
			}
		}

		return songs;
	}

	/**
	 * Queries all songs and groups them by folder.
	 *
	 * @param context   the {@link android.content.Context} to use.
	 * @param sortOrder sort order of the query
	 */
	public static Pair querySongs(final Context context, final String sortOrder) {
		ArrayList folders = new ArrayList();
		// The same sortOrder sorts the query and the folder groups.
		ArrayList songs = readSongs(sortOrder, querySongCursor(context, null, sortOrder), folders);
		return new Pair(songs, folders);
	}

	public static MediaRecord getSongById(final Context context, long id) {
		final Cursor cursor = querySongCursor(context,
				BaseColumns._ID + "=" + String.valueOf(id), null);
		// When no row matches, a default-constructed record is returned instead of null.
		MediaRecord record = new MediaRecord();

		if (cursor != null && cursor.moveToFirst()) {
			record = readRecord(cursor);
		}

		if (cursor != null) {
			cursor.close();
		}

		return record;
	}

	// common for query song list and single song
	private static Cursor querySongCursor(final Context context, String filter, final String sortOrder)
	{
		// A null context yields a null cursor, which readSongs turns into an empty list.
		if (context == null) {
			return null;
		}

		// An empty sortOrder falls back to title ascending.
		String  sort = TextUtils.isEmpty(sortOrder) ? MediaStore.Audio.AudioColumns.TITLE : sortOrder;

		// Build the where clause.
		String  where = MediaStore.Audio.AudioColumns.IS_MUSIC + "=1 AND " +

				MediaStore.Audio.AudioColumns.TITLE + " != '' AND " +

				MediaStore.Audio.Media.MIME_TYPE + " <> 'application/ogg' AND " + MediaStore.Audio.Media.DURATION + " <> 0"
				;

		// The filter is appended unquoted and ANDed with the base clause.
		if (!TextUtils.isEmpty(filter)) {
			where += " AND " + filter;
		}

		final Cursor cursor;
		cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, where, null, sort);

		return cursor;
	}
}
