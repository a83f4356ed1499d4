/*
 * Reads every album from the media store and attaches each album's songs. getAlbums turns the int
 * sort choice into an ORDER BY string, and makeAlbumCursor runs the query with a fixed six-column
 * projection. Each row becomes an AlbumRecord whose items come from a separate per-album song
 * query.
 */
package com.evnevan.fx.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evnevan.fx.bean.AlbumRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for loading up the list of albums.
 *
 */
public final class AlbumLoader {

    /**
     * Retrieve full album list.
     *
     * @param context        the {@link android.content.Context} to use.
     * @param albumSortOrder Sort order for the query.
     */
    public static List getAlbums(final Context context, final int albumSortOrder) {
        // get current sort order for the albums
        String sortOrder = null;
        // 0 sorts by album ascending and 1 descending. Any other value leaves sortOrder null,
        // which makeAlbumCursor replaces with the album column.
        if (albumSortOrder == 0) {
            sortOrder = "album";
        } else if (albumSortOrder == 1) {
            sortOrder = "album DESC ";
        }
        // Get all albums sorted by sort order.
        final Cursor cursor = AlbumLoader.makeAlbumCursor(context, sortOrder);
        final List result = new ArrayList();

        // Ensure valid cursor.
        if (cursor != null && cursor.moveToFirst()) {

            do {
                // These indexes follow makeAlbumCursor's projection: id, album, artist, artist id,
                // song count, first year.
                final AlbumRecord record = new AlbumRecord(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getLong(3),
                        cursor.getInt(4),
                        cursor.getInt(5));

                // This runs one extra query per album, so N albums cost N+1 queries.
                record.items = AlbumSongLoader.getSongsForAlbum(context, record.rowId);

                result.add(record);

            } while (cursor != null && cursor.moveToNext());
        }

        // A null context gives a null cursor here, and so an empty list.
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    private static Cursor makeAlbumCursor(final Context context, final String sortOrder) {
        if (context == null) {
            return null;
        }

        // Build the base URI.
        final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

        final String[] projection = new String[]{
                BaseColumns._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                MediaStore.Audio.Albums.FIRST_YEAR
        };

        final String sort = TextUtils.isEmpty(sortOrder) ? MediaStore.Audio.Albums.ALBUM : sortOrder;

        // With null selection and arguments, every album row is returned.
        return context.getContentResolver().query(uri, projection, null, null, sort);
    }

}
