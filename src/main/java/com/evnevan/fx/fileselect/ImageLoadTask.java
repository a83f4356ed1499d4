/*
 * Loads every image from the media store on a background thread and rebuilds the fragment's item
 * lists and the static header sections from it. run clears the three item lists and fills them in
 * one cursor pass. It then groups camera images by date into dateSections and picture images by
 * bucket name into bucketSections. It holds the lock on cameraItems throughout and sends message 1
 * to the fragment's handler before the work and message 2 after it.
 */
package com.evnevan.fx.fileselect;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evnevan.fx.actions.AppUtils;
import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.bean.FileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ImageLoadTask
        implements Runnable {
    /**
     * Mode used when no SORTBY_IMAGE preference is stored; through sortComparator it picks
     * ModifiedTimeReverseComparator for the camera list.
     */
    private static final int DEFAULT_SORT_MODE = 5;

    ImageLoadTask(ImageSelectionFragment paramImageGridFragment) {
        fragment = paramImageGridFragment;
    }

    @Override
    public final void run() {
        // An exception inside the block, such as a missing column from getColumnIndexOrThrow,
        // lands in the empty catch and ends the run without message 2.
        try {
            // Every run of this task locks the same list, so overlapping reloads take turns
            // instead of filling the lists at once.
            synchronized (fragment.cameraItems) {

                // An early return sends no message, so the spinner shown in onActivityCreated
                // stays as it is.
                if (!fragment.isAdded() || fragment.handler == null) {
                    return;
                }
                fragment.handler.sendEmptyMessage(1);

                if (fragment.cameraItems.size() > 0)
                    fragment.cameraItems.clear();
                if (fragment.allItems.size() > 0)
                    fragment.allItems.clear();
                if (fragment.picsItems.size() > 0)
                    fragment.picsItems.clear();

                // A null projection returns every column, and a null sort order leaves row order
                // to the provider, so the camera list is sorted explicitly below.
                String[] projection = null;
                String sortOrder = null;
                Cursor cursor = fragment.getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);

                // moveToFirst is false for an empty result, which takes the else branch and leaves
                // both section lists empty.
                if ((cursor != null) && (cursor.moveToFirst())) {
                    do {
                        FileItem item = new FileItem();
                        item.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                        item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        item.type = 2;
                        String buckName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        item.bucketName = buckName;

                        // DATE_ADDED is in seconds, so it is scaled to milliseconds for Date; for
                        // example 1500000000 becomes 1500000000000.
                        item.lastModified = (1000 * cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)));
                        item.bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                        // A bucket named camera in any case goes to both the camera and picture
                        // lists. Any other non-empty bucket whose lower-cased name lacks icon, say
                        // Screenshots, goes to pictures only. App Icons, or a null or empty
                        // bucket, reaches only allItems.
                        if ((!TextUtils.isEmpty(buckName)) && (buckName.equalsIgnoreCase("camera"))) {
                            fragment.cameraItems.add(item);
                            fragment.picsItems.add(item);
                        } else if (!TextUtils.isEmpty(buckName) && !buckName.toLowerCase().contains("icon")) {
                            fragment.picsItems.add(item);
                        }
                        fragment.allItems.add(item);
                    } while (cursor.moveToNext());

                    if (fragment.cameraItems != null) {
                        int sortmode;
                        // When the fragment is detached the preference is not read and mode 0 is
                        // used, which selects NameAscComparator.
                        if (!fragment.isAdded()) {
                            sortmode = 0;
                        } else sortmode = Preferences.getInt("SORTBY_IMAGE", DEFAULT_SORT_MODE);
                        Collections.sort(fragment.cameraItems, ImageSelectionFragment.sortComparator(fragment, sortmode));
                    }
                    // These lists are static, so clearing them resets the sections seen by every
                    // instance of the fragment.
                    ImageSelectionFragment.dateSections.clear();
                    ImageSelectionFragment.bucketSections.clear();

                    Map<Date, List<FileItem>> dateListHashMap = new LinkedHashMap<Date, List<FileItem>>();
                    for (FileItem item : (List<FileItem>) fragment.cameraItems) {
                        Date key1 = new Date(item.lastModified);
                        // A null result from findMatchingDate is treated as no matching key, so a
                        // new group keyed by this item's own date is started. Otherwise the item
                        // joins the list under the returned key unless that list already contains
                        // it. LinkedHashMap keeps the groups in sorted camera order.
                        Date key = AppUtils.findMatchingDate(key1, dateListHashMap);
                        if (key == null) {
                            List<FileItem> items = new ArrayList<FileItem>();
                            items.add(item);
                            dateListHashMap.put(key1, items);
                        } else {
                            List<FileItem> items = dateListHashMap.get(key);
                            if (items != null) {
                                if (!items.contains(item))
                                    items.add(item);
                            }
                        }

                    }

                    // Picture items are grouped by exact bucket name in cursor order, since
                    // picsItems is not sorted; contains relies on FileItem.equals to skip
                    // duplicates.
                    Map<String, List<FileItem>> nameListHashMap = new LinkedHashMap<String, List<FileItem>>();
                    for (FileItem item : (List<FileItem>) fragment.picsItems) {
                        // check if item exists in the hash
                        if (!nameListHashMap.containsKey(item.bucketName)) {
                            List<FileItem> items = new ArrayList<FileItem>();
                            items.add(item);
                            nameListHashMap.put(item.bucketName, items);
                        } else {
                            List<FileItem> items = nameListHashMap.get(item.bucketName);
                            if (items != null) {
                                if (!items.contains(item))
                                    items.add(item);
                            }
                        }
                    }


                    // Each group becomes one header FileGroup with a null file, holding one child
                    // FileGroup per item under the same key.
                    for (Map.Entry<Date, List<FileItem>> dl : dateListHashMap.entrySet()) {
                        FileGroup headerItem = new FileGroup(dl.getKey(), null);
                        for (FileItem item : dl.getValue()) {

                            headerItem.addChild(new FileGroup(dl.getKey(), item));
                        }
                        ImageSelectionFragment.dateSections.add(headerItem);
                    }

                    for (Map.Entry<String, List<FileItem>> nl : nameListHashMap.entrySet()) {

                        FileGroup headerItem = new FileGroup(nl.getKey(), null);
                        for (FileItem item : nl.getValue()) {
                            headerItem.addChild(new FileGroup(nl.getKey(), item));
                        }
                        ImageSelectionFragment.bucketSections.add(headerItem);
                    }
                    // Bucket headers are reordered by headerComparator: mode 1 gives
                    // NameSortComparator with false, while mode 0 or any other mode, including the
                    // default 5, gives it with true.
                    if ((ImageSelectionFragment.bucketSections != null) && (ImageSelectionFragment.bucketSections.size() > 0)) {
                        int sortmode = 0;
                        if (!fragment.isAdded()) {
                            sortmode = 0;
                        } else
                            sortmode = Preferences.getInt("SORTBY_IMAGE", DEFAULT_SORT_MODE);
                        Collections.sort(ImageSelectionFragment.bucketSections, ImageSelectionFragment.headerComparator(fragment, sortmode));
                    }

                } else {
                    ImageSelectionFragment.dateSections.clear();
                    ImageSelectionFragment.bucketSections.clear();
                }
                if (cursor != null) {
                    cursor.close();
                }

                // The pause runs while the lock is still held, before message 2 is sent.
                Thread.sleep(300L);
                fragment.handler.sendEmptyMessage(2);
            }
            return;
        } catch (Exception localException) {
        }
    }
    final ImageSelectionFragment fragment;

}
