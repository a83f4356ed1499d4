/*
 * Orders FileItems by name from A to Z ignoring case, with nulls placed last.
 */
package com.evnevan.fx.fileselect;

import android.text.TextUtils;

import com.evnevan.fx.bean.FileItem;

import java.util.Comparator;

final class NameAscComparator implements Comparator {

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

        // "apple" against "Banana" gives a negative result because case is ignored; if either name
        // is null or empty the pair counts as equal.
        if (!TextUtils.isEmpty(FileItem.name) && !TextUtils.isEmpty(FileItem1.name)) {
            return FileItem.name.compareToIgnoreCase(FileItem1.name);
        }
        return i;
    }

    NameAscComparator(ImageSelectionFragment imageselectionfragment) {
        super();
        owner = imageselectionfragment;
    }

    final ImageSelectionFragment owner;
}
