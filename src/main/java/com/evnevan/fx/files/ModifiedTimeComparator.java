package com.evnevan.fx.files;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {
    final DirectoryNavigator navigator;

    ModifiedTimeComparator(DirectoryNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String p1 = (String) lhs;
        String p2 = (String) rhs;
        // Names resolve against currentPath, which must be the listed folder while sorting.
        // Oldest first; missing files have time 0 and sort first.
        String parent = this.navigator.currentPath;
        Long m1 = Long.valueOf(new File(parent + "/" + p1).lastModified());
        Long m2 = Long.valueOf(new File(parent + "/" + p2).lastModified());
        return m1.compareTo(m2);
    }
}
