/*
 * Orders FileItems by name from Z to A ignoring case, with nulls still placed last.
 */
package com.evnevan.fx.fileselect;

import android.text.TextUtils;

import com.evnevan.fx.bean.FileItem;

import java.util.Comparator;

final class NameDescComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        int i = 0;
        FileItem FileItem = (FileItem)obj;
        FileItem FileItem1 = (FileItem)obj1;

        if (FileItem1 == null) {
            return -1;
        }

        if (FileItem == null) {
            return 1;
        }

        // Negates the case-insensitive comparison, so "Banana" sorts before "apple"; a null or
        // empty name on either side makes the pair equal.
        if (!TextUtils.isEmpty(FileItem.name) && !TextUtils.isEmpty(FileItem1.name)) {
            return -FileItem.name.compareToIgnoreCase(FileItem1.name);
        }
        return i;
    }

    NameDescComparator(ImageSelectionFragment imageselectionfragment) {
        super();
        owner = imageselectionfragment;
    }

    final ImageSelectionFragment owner;
}
