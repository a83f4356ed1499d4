/*
 * Refresher given to FileExplorerActivity for a VideoFileFragment: refresh clears the select-all
 * flag, starts the activity's refresh, then requeries the fragment's cursor in its current sort
 * order.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.Refresher;

final class ReloadListener implements Refresher {
    final VideoFileFragment fragment;
    final FileExplorerActivity activity;

    ReloadListener(VideoFileFragment fragment, FileExplorerActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        fragment.allSelected = false;
        activity.startRefresh();
        fragment.refreshCursor();

    }
}
