package com.evnevan.fx.files;

import java.io.File;
import java.util.Comparator;

final class SizeComparator implements Comparator {
    final DirectoryNavigator navigator;

    SizeComparator(DirectoryNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String p1 = (String) lhs;
        String p2 = (String) rhs;
        String parent = this.navigator.currentPath;
        // Smallest first, and missing files count as 0 bytes. Names resolve against the listed
        // folder, currentPath.
        Long s1 = Long.valueOf(new File(parent + "/" + p1).length());
        Long s2 = Long.valueOf(new File(parent + "/" + p2).length());
        return s1.compareTo(s2);
    }
}
