package com.evnevan.fx.media;

import android.content.Context;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Loads songs based on album ID.
 *
 */
public final class AlbumSongLoader {

    /**
     * Empty long[] constant.
     */
    private static final long[] EMPTY_IDS = new long[0];

    /**
     * @param context the {@link android.content.Context} to use
     * @param albumId the album ID
     * @return a song list filtered by album ID.
     */
    public static ArrayList getSongsForAlbum(final Context context, final long albumId) {
        // Keeps music with a non-empty title on the given album, ordered by track then title. The
        // id is appended as a number, so it needs no quoting. Passing null as the result skips
        // folder grouping, and readSongs closes the cursor. The context must be non-null.
        return SongQuery.readSongs(null, context.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        SongQuery.PROJECTION, MediaStore.Audio.AudioColumns.IS_MUSIC + "=1 AND " + MediaStore.Audio.AudioColumns.TITLE + " != '' AND " + MediaStore.Audio.Media.ALBUM_ID + "=" + albumId, null, MediaStore.Audio.AudioColumns.TRACK + ", " + MediaStore.Audio.AudioColumns.TITLE), null);
    }
}
