/*
 * Handles taps on child rows of the music list. The tapped MediaRecord is turned into a FileItem.
 * While the fragment is in selection mode the item is toggled in the shared selection; otherwise
 * it is opened through AppUtils.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.ExpandableListView;

import com.evnevan.fx.actions.AppUtils;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.MediaRecord;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final MusicSelectionFragment fragment;
    ChildClickListener(MusicSelectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
            childPosition, long id) {
        // getChild may return null, and then the tap does nothing at all.
        MediaRecord r = (MediaRecord) fragment.adapter.getChild(groupPosition, childPosition);
        if (r != null) {
            if (fragment.selectionMode) {
                fragment.selectionManager.toggleSelection(MusicSelectionFragment.toFileItem(r));
                fragment.adapter.notifyDataSetChanged();
            } else {
                FileItem item = MusicSelectionFragment.toFileItem(r);
                AppUtils.openItem(fragment.getActivity(), item);
            }
        }
        // Always returns true, so the list never runs its own child-click handling, even for a
        // null row.
        return true;
    }
}
