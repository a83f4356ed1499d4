/*
 * Orders StorageGroup objects by name when sortOrder is exactly "title ASC" or "title DESC". Any
 * other value, null included, makes every pair of non-null groups compare equal.
 */
package com.evnevan.fx.media;

import com.evnevan.fx.bean.StorageGroup;

import java.util.Comparator;

/**
* @class com.evnevan.fx.media.GroupComparator.java
*/
final class GroupComparator implements Comparator {
    final String sortOrder;

    GroupComparator(final String aSortOrder) {
        super();
        sortOrder = aSortOrder;
    }

    @Override
    public final int compare(final Object a, final Object b) {
        final StorageGroup groupA = (StorageGroup) a;
        final StorageGroup groupB = (StorageGroup) b;

        if (groupA == null && groupB == null) {
            return 0;
        } else if (groupA == null) {
            return 0;
        } else if (groupB == null) {
            return 1;
        }

        if ("title ASC".equals(sortOrder)) {
            // String.compareTo is case-sensitive, so under "title ASC" "Zed" comes before "apple".
            return groupA.name.compareTo(groupB.name);
        } else if ("title DESC".equals(sortOrder)) {
            return groupB.name.compareTo(groupA.name);
        }

        return 0;
    }
}
