/*
 * Orders file-name strings by their lower-cased text after the last dot, and breaks ties by the
 * whole lower-cased name.
 */
package com.evnevan.fx.files;

import java.util.Comparator;

final class ExtensionComparator implements Comparator {
    final DirectoryNavigator navigator;

    ExtensionComparator(DirectoryNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String p1 = (String) lhs;
        String p2 = (String) rhs;
        return compareByExtension(p1, p2);
    }

    private static int compareByExtension(String f1, String f2) {
        int comp = 0;

        String e1;
        String e2;
        try {
            // With no dot, lastIndexOf gives -1, so the whole name counts as the extension:
            // "README" compares as "readme".
            e1 = f1.substring(f1.lastIndexOf(".") + 1, f1.length()).toLowerCase();
            e2 = f2.substring(f2.lastIndexOf(".") + 1, f2.length()).toLowerCase();
        } catch (IndexOutOfBoundsException e) {
            return comp;
        }

        comp = e1.compareTo(e2);
        if(comp == 0) {
            comp = f1.toLowerCase().compareTo(f2.toLowerCase());
        }

        return comp;
    }
}
