/*
 * Finds recently modified media files and turns them into FileItem objects. queryRecent queries
 * the media store's files table for audio, video and image rows from the last 31 days, newest
 * first. collectFiles walks that cursor and keeps each row that readFileItem accepts. readFileItem
 * copies columns, maps the media type to local codes and rejects unusable rows. Separately,
 * findMatch and isSameEntry look up a GroupKey in a map by type, name and time.
 */
package com.evnevan.fx.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.GroupKey;
import com.evnevan.library.util.TimeUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RecentFileQuery {
    /**
     * Local type codes that readFileItem stores in FileItem.type; other media types get 0.
     */
    private static final int IMAGE = 2;

    private static final int AUDIO = 3;

    private static final int VIDEO = 4;

    /**
     * Returns the cursor, or null when the query throws, because the exception is swallowed.
     */
    public static Cursor queryRecent(final Context context) {
        Cursor cursor = null;

        try {
            // This is in seconds, matching DATE_MODIFIED. The window is 60*60*24*31 = 2,678,400
            // seconds: with current = 3,000,000 it keeps rows from 321,600 up to, but not
            // including, 3,000,000.
            long current = System.currentTimeMillis() / 1000;
            String orderBy = "date_modified DESC";

            // media files modified in the last 31 days
            String where = MediaStore.Files.FileColumns.DATE_MODIFIED + ">=" + (current - 60 * 60 * 24 * 31) + " AND "
                            + MediaStore.Files.FileColumns.DATE_MODIFIED + " < " + current + " AND ("
                            + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                            + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " OR "
                            + MediaStore.Files.FileColumns.MEDIA_TYPE + " = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                            + ")"
                            + " AND " + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " is not null ";

            // A null projection returns all columns, which is why readFileItem probes the optional
            // ones with getColumnIndex.
            cursor = context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    null, where, null, orderBy);

        } catch (Exception e) {
        }

        return cursor;
    }

    /**
     * Reads from the cursor's current position with moveToNext, so a fresh cursor is read from its
     * first row; the cursor is neither rewound nor closed. A null or empty cursor returns null
     * instead of the given list.
     */
    public static List collectFiles(Context context, Cursor cursor, List list) {
        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                // The cache check uses contains, a case-sensitive substring test on the whole
                // path. So "/sdcard/cached/a.jpg" is skipped too, while "/sdcard/Cache/a.jpg" is
                // kept.
                FileItem fi = readFileItem(context, cursor);

                // skip files in cache folders
                if (fi != null && !fi.path.contains("cache")) {
                    list.add(fi);
                }
            }
        } else {
            list = null;
        }

        return list;
    }

    /**
     * Any exception, such as a required column that getColumnIndexOrThrow cannot find, makes the
     * result null instead of propagating.
     */
    private static FileItem readFileItem(Context context, Cursor cursor) {
        FileItem fileItem = null;
        try {
            fileItem = new FileItem();
            fileItem.id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
            fileItem.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            fileItem.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
            fileItem.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

            if ((cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)) != -1) {
                fileItem.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            }

            fileItem.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));

            if ((cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) != -1) {
                int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    fileItem.type = VIDEO;
                } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
                    fileItem.type = AUDIO;
                } else if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    fileItem.type = IMAGE;
                } else {
                    fileItem.type = 0;
                }
            }

            // DATE_MODIFIED is read as an int count of seconds, unlike SongQuery's millisecond
            // dates.
            fileItem.modifiedTime = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));

            if ((cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)) != -1) {
                fileItem.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
            }

            if ((cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)) != -1) {
                fileItem.albumId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));
            }

            if ((cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)) != -1) {
                fileItem.bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
            }

            if ((cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)) != -1) {
                if (fileItem.type == AUDIO) {
                    // Audio rows cost a second query: the artist comes from SongQuery.getSongById,
                    // which returns an empty MediaRecord when the id matches no music row.
                    fileItem.artist = SongQuery.getSongById(context, fileItem.id).artist;
                }
            }

            if ((cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)) != -1) {
                fileItem.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
            }

            // Audio that the media store does not flag as music is dropped.
            if (fileItem.type == AUDIO) {
                int isMusic = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.IS_MUSIC));
                if (isMusic == 0) {
                    fileItem = null;
                }
            }

            // Rows whose file no longer exists on disk are dropped.
            if (fileItem.path != null) {
                File file = new File(fileItem.path);
                if (!file.exists()) {
                    fileItem = null;
                }
            }

        } catch (Exception e) {
            fileItem = null;
        }

        return fileItem;
    }

    /**
     * A linear scan that returns the first key, in the map's iteration order, that isSameEntry
     * accepts. It returns null for an empty map or on any exception.
     */
    public static GroupKey findMatch(GroupKey key, Map groups) {
        GroupKey matched = null;

        if (groups.size() == 0) {
            return null;
        }

        try {
            Iterator iter = groups.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                GroupKey gk = (GroupKey) entry.getKey();
                if (gk != null && isSameEntry(key, gk)) {
                    matched = gk;
                    break;
                }
            }

        } catch (Exception e) {
            matched = null;
        }

        return matched;
    }

    /**
     * Requires equal types, names that are equal ignoring case, and TimeUtils.isSameDay on both
     * times. It then matches when a's time is more than a day past now, or when a.time minus
     * b.time is under 60. Null keys and exceptions give false.
     */
    private static boolean isSameEntry(GroupKey a, GroupKey b) {
        boolean isSame = false;

        if (a == null || b == null) {
            return false;
        }

        try {
            if (a.type == b.type && a.name.equalsIgnoreCase(b.name)) {
                if (TimeUtils.isSameDay(a.time, b.time)) {
                    if (a.time - System.currentTimeMillis() > 60 * 60 * 24 * 1000L && (a.time - System.currentTimeMillis() > 60 * 60 * 24 * 1000L)) {
                        isSame = true;
                    } else if (a.time - b.time < 60) {
                        isSame = true;
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return isSame;
    }

}
