package com.evnevan.fx.files;

import java.io.File;
import java.util.Comparator;

final class SizeDescComparator implements Comparator {
    final DirectoryNavigator navigator;

    SizeDescComparator(DirectoryNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String p1 = (String) lhs;
        String p2 = (String) rhs;
        String parent = this.navigator.currentPath;
        Long s1 = Long.valueOf(new File(parent + "/" + p1).length());
        Long s2 = Long.valueOf(new File(parent + "/" + p2).length());
        // Negated for largest first. Missing files count as 0 bytes and sort last. Names resolve
        // against currentPath.
        return -s1.compareTo(s2);
    }
}
