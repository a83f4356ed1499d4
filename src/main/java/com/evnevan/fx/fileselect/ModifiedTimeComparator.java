/*
 * Orders FileItems by lastModified, oldest first, with nulls placed after every file.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.bean.FileItem;

import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {

    @Override
    public  int compare(Object obj, Object obj1) {
        int i = -1;
        FileItem FileItem = (FileItem)obj;
        FileItem FileItem1 = (FileItem)obj1;
        // A null second argument returns -1 before the first is looked at, and a null first
        // returns 1, so nulls sort last.
        if (FileItem1 == null) {
            i = -1;
        } else if (FileItem == null) {
            i = 1;
        } else if (FileItem1.lastModified - FileItem.lastModified > 0L) {
            i = -1;
        } else if (FileItem1.lastModified - FileItem.lastModified < 0L) {
            i = 1;
        } else if (FileItem1.lastModified - FileItem.lastModified <= 0L) {
            i = 0;
        }
        return i;
    }

    ModifiedTimeComparator(ImageSelectionFragment imageselectionfragment) {
        super();
        owner = imageselectionfragment;
    }

    final ImageSelectionFragment owner;
}
