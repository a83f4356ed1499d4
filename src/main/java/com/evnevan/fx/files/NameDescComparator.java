/*
 * Sorts strings in descending order, ignoring case, by negating a compareTo of the lowercased
 * strings.
 */
package com.evnevan.fx.files;

import java.util.Comparator;

/**
 * @class com.evnevan.fx.files.NameDescComparator.java
 */
final class NameDescComparator implements Comparator {

    @Override
    public final int compare(final Object a, final Object b) {
        return -((String) a).toLowerCase().compareTo(((String) b).toLowerCase());

    }
}
