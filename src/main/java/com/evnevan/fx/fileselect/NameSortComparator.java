/*
 * Orders FileGroups by name ignoring case, in the direction chosen at construction.
 */
package com.evnevan.fx.fileselect;

import android.text.TextUtils;

import java.util.Comparator;

final class NameSortComparator implements Comparator {

    public final int compare(Object obj, Object obj1) {
        int i = 0;
        FileGroup filegroup = (FileGroup)obj;
        FileGroup filegroup1 = (FileGroup)obj1;

        // The null checks return before the direction is applied, so null groups sort last both
        // ways.
        if (filegroup1 == null) {
            i = -1;
        } else if (filegroup == null) {
            i = 1;
        } else if (!TextUtils.isEmpty(filegroup.name) && !TextUtils.isEmpty(filegroup1.name)) {
            i = filegroup.name.compareToIgnoreCase(filegroup1.name);

            // Descending only negates: "apple" against "Banana" is negative ascending and positive
            // descending; null or empty names give 0 in either direction.
            if (!ascending) {
                return -i;
            }
        }

        return i;
    }

    public NameSortComparator(ImageSelectionFragment imageselectionfragment, boolean flag) {
        super();
        owner = imageselectionfragment;
        ascending = true;
        ascending = flag;
    }

    boolean ascending;
    final ImageSelectionFragment owner;
}
