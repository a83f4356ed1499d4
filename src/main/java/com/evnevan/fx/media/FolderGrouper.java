package com.evnevan.fx.media;

import android.os.Environment;

import com.evnevan.fx.bean.MediaRecord;
import com.evnevan.fx.bean.StorageGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public final class FolderGrouper {

    /**
     * Groups songs by their parent folder.
     *
     * @param sortOrder sort order of the groups
     * @param source songs to group
     * @return the folder groups, or null if source is empty
     */
    public static ArrayList groupByFolder(final String sortOrder, final ArrayList source) {
        // A non-null source is required; an empty source returns null.
        final ArrayList result;
        final HashMap map;

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (source.size() > 0) {
            result = new ArrayList();
            map = new HashMap();
        } else {
            return null;
        }

        // iterate through all source items' directory paths and add a group for
        // each
        for (final MediaRecord item : (ArrayList<MediaRecord>)source) {
            // Items with no path, and files with no parent directory, are left out of every group.
            if (item == null || item.path == null) {
                continue;
            }

            final File child = new File(item.path);
            final File parentFile = child.getParentFile();

            if (parentFile == null) {
                continue;
            }

            String folderPath = parentFile.getAbsolutePath();

            StorageGroup holder;

            // Groups are keyed by the absolute parent path, and items are appended in source
            // order.
            if (map.containsKey(folderPath)) {
                holder = (StorageGroup) map.get(folderPath);
            } else {
                // The display name is the immediate parent's name. With root /storage/emulated/0,
                // the file .../Music/Rock/a.mp3 is named "Rock" and keyed by .../Music/Rock.
                holder = new StorageGroup(getFolderName(item.path, rootPath), folderPath);
                map.put(folderPath, holder);
            }

            holder.items.add(item);
        }

        for (final StorageGroup group : (Collection<StorageGroup>)map.values()) {
            result.add(group);
        }

        // Only "title ASC" and "title DESC" reorder the groups; see GroupComparator.
        Collections.sort(result, new GroupComparator(sortOrder));

        return result;
    }

    private static String getFolderName(String filePath, String rootPath) {
        String folderName = null;

        if (filePath == null) {
            return null;
        }

        if (filePath.startsWith(rootPath)) {
            // The name lies between the last two separators. A file directly in the root, or
            // outside it, gets a null name.
            int i = filePath.lastIndexOf("/");
            if (i > rootPath.length()) {
                folderName = filePath.substring(filePath.lastIndexOf("/", i - 1) + 1, i);
            }
        }

        return folderName;
    }
}
