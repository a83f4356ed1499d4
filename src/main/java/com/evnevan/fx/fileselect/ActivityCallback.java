/*
 * Refresh hook handed to an activity: each refresh clears the fragment's allSelected flag, has the
 * activity start its refresh, then asks the fragment to reload with argument 2.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.Refresher;

final class ActivityCallback implements Refresher {

    @Override
    public void refresh() {
    	owner.allSelected = false;
        activity.startRefresh();
        owner.reloadData(2);
    }

    ActivityCallback(ApkSelectionFragment apkselectionfragment, FileExplorerActivity fileexploreractivity) {
        super();
        owner = apkselectionfragment;
        activity = fileexploreractivity;
    }

    final ApkSelectionFragment owner;
    final FileExplorerActivity activity;
}
