/*
 * Applies a sort chosen in the sort dialog to a VideoFileFragment by requerying videos in the new
 * order, swapping that cursor into the adapter, saving the choice under SORTBY_VIDEO and updating
 * sortBy. While the fragment has no adapter nothing changes, and the choice is not saved either.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.files.OnSortChangedListener;

final class SortOrderListener implements OnSortChangedListener {
    final VideoFileFragment fragment;

    SortOrderListener(VideoFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortChanged(int sortBy) {
        VideoFileFragment fragment = this.fragment;
        if (fragment.adapter != null) {
            fragment.adapter.changeCursor(fragment.queryVideos(fragment.getSortOrder(sortBy)));
            fragment.adapter.notifyDataSetChanged();
            Preferences.putInt("SORTBY_VIDEO", sortBy);
            fragment.sortBy = sortBy;
        }
    }
}
