/*
 * Refresher installed on the host FileExplorerActivity. A refresh clears the select-all flag,
 * starts the activity's refresh indicator and posts a ReloadTask on the list view two seconds
 * later, which reloads all media with the lists cleared.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.Refresher;

final class ExplorerCallback implements Refresher {

    final MusicSelectionFragment fragment;
    final FileExplorerActivity activity;
    ExplorerCallback(MusicSelectionFragment fragment, FileExplorerActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }
    @Override
    public void refresh() {
        fragment.allSelected = false;
        activity.startRefresh();
        fragment.listView.postDelayed(new ReloadTask(this), 2000);
    }
}
