/*
 * Passes the order picked in the sort dialog to setSortOrder, which saves it and reloads the
 * current directory.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.files.OnSortChangedListener;

final class SortSelectionListener implements OnSortChangedListener {
    final FileSelectionFragment fragment;

    SortSelectionListener(FileSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortChanged(int v) {
        this.fragment.setSortOrder(v);
    }
}
