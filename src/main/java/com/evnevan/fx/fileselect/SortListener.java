/*
 * Receives the chosen sort mode from the sort dialog, ignores it once the fragment is detached,
 * and otherwise schedules a reload and saves the mode as SORTBY_IMAGE.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.actions.Preferences;
import com.evnevan.fx.files.OnSortChangedListener;

final class SortListener
        implements OnSortChangedListener {
    SortListener(ImageSelectionFragment paramImageGridFragment) {
        fragment = paramImageGridFragment;
    }

    @Override
    public final void onSortChanged(int paramAnonymousInt) {
        ImageSelectionFragment localImageGridFragment = fragment;
        if (!localImageGridFragment.isAdded())
            return;
        // refresh only posts the load 500 ms ahead, so putInt below is called before that load
        // runs and reads SORTBY_IMAGE.
        localImageGridFragment.refresh();
        localImageGridFragment.sortMode = paramAnonymousInt;
        Preferences.putInt("SORTBY_IMAGE", paramAnonymousInt);
    }

    final ImageSelectionFragment fragment;
}
