/*
 * Toggles group expansion with animation when a group header is tapped. An expanded group stays
 * open while the adapter's groupMode is 0, the songs tab.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.ExpandableListView;

final class MusicGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final MusicSelectionFragment fragment;

    MusicGroupClickListener(MusicSelectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long
            id) {
        if (fragment.listView.isGroupExpanded(groupPosition)) {
            if (fragment.adapter.groupMode != 0) {
                fragment.listView.collapseGroupWithAnimation(groupPosition);
            }
        } else {
            fragment.listView.expandGroupWithAnimation(groupPosition);
        }
        // Returning true consumes the click, so the list's default expand/collapse does not also
        // run and undo the animated change.
        return true;
    }
}
