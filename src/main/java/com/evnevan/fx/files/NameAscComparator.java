package com.evnevan.fx.files;

import java.util.Comparator;

/**
 * @class com.evnevan.fx.files.NameAscComparator.java
 */
final class NameAscComparator implements Comparator {

    @Override
    public final int compare(final Object a, final Object b) {
        // Comparison ignores case, so "A" sorts before "b".
        return ((String) a).toLowerCase().compareTo(((String) b).toLowerCase());

    }
}
