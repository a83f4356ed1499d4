/*
 * Toggles an expandable-list group with animation when its header is clicked: an expanded group
 * collapses and a collapsed one expands.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener
        implements ExpandableListView.OnGroupClickListener {
    GroupClickListener(ImageSelectionFragment paramImageGridFragment) {
        fragment = paramImageGridFragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView paramAnonymousExpandableListView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
        if (fragment.expandableListView.isGroupExpanded(paramAnonymousInt)) {
            fragment.expandableListView.collapseGroupWithAnimation(paramAnonymousInt);
        } else {
            fragment.expandableListView.expandGroupWithAnimation(paramAnonymousInt);

        }
        // Returning true marks the click as handled, so the list's own expand and collapse does
        // not also run.
        return true;
    }
    final ImageSelectionFragment fragment;
}
