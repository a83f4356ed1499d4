/*
 * Refresher handed to the host activity: refresh starts the activity's refresh state, then after
 * 2000 ms a ReloadRunnable calls the fragment's refresh, which waits another 500 ms before
 * reloading images.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.Refresher;

final class ReloadCallback
        implements Refresher {

    @Override
    public final void refresh() {
        activity.startRefresh();
        fragment.expandableListView.postDelayed(new ReloadRunnable(this), 2000L);
    }
    ReloadCallback(ImageSelectionFragment paramImageGridFragment, FileExplorerActivity paramFileExplorerActivity) {
        fragment = paramImageGridFragment;
        activity = paramFileExplorerActivity;
    }
    final ImageSelectionFragment fragment;
    final FileExplorerActivity activity;

}
