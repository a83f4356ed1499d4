package com.evnevan.fx.files;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeDescComparator implements Comparator {
    final DirectoryNavigator navigator;

    ModifiedTimeDescComparator(DirectoryNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String p1 = (String) lhs;
        String p2 = (String) rhs;
        String parent = this.navigator.currentPath;
        Long m1 = Long.valueOf((new File(parent + "/" + p1)).lastModified());
        Long m2 = Long.valueOf((new File(parent + "/" + p2)).lastModified());
        // Negated for newest first. Missing files have time 0 and sort last. Names resolve against
        // currentPath.
        return -m1.compareTo(m2);
    }
}
