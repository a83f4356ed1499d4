/*
 * Loader callback that keeps FileSelectionFragment in step with listings. refresh records the
 * scroll state of the current directory, and onListUpdated copies the loaded directory back into
 * the fragment, redraws the breadcrumbs and restores that directory's saved scroll.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.files.Listener;

final class ListStateCallback implements Listener {
    final FileSelectionFragment fragment;

    ListStateCallback(FileSelectionFragment fragment) {
        this.fragment = fragment;
    }

    // Remembers the list scroll position of the directory currently shown
    @Override
    public final void refresh() {
        if (this.fragment.fileList != null && this.fragment.fileSettings != null && this.fragment.scrollPositions != null) {
            View v = this.fragment.fileList.getChildAt(0);
            int pos = this.fragment.fileList.getFirstVisiblePosition();
            // The offset is the first visible row's top minus the list padding, the form
            // setSelectionFromTop takes back; with no rows it is 0.
            int offset = v != null ? v.getTop() - this.fragment.fileList.getPaddingTop() : 0;
            String currentPath = this.fragment.fileSettings.currentPath;
            this.fragment.scrollPositions.put(currentPath, new ScrollPosition(this.fragment, pos, offset));
        }

    }

    @Override
    public final void onListUpdated(boolean selectMode) {
        // Skipped once the fragment is detached, when getActivity would give no context for the
        // breadcrumbs.
        if (this.fragment.isAdded()) {
            this.fragment.currentPath = this.fragment.fileSettings.currentPath;
            this.fragment.showPath(this.fragment.getActivity(), this.fragment.currentPath);
            this.fragment.selectionMode = selectMode;
            this.fragment.restoreScrollPosition();
        }

    }
}
