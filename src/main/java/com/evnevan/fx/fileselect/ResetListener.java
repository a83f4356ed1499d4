/*
 * Refresh hook installed on FileActionActivity. It empties the adapter's selection and the
 * browser's source item list, redraws, and clears the activity's selection. It then has the
 * fragment reapply its sort order, which reloads the current directory and redraws the
 * breadcrumbs.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.activity.FileActionActivity;
import com.evnevan.fx.activity.Refresher;
import com.evnevan.fx.files.FileBrowser;
import com.evnevan.fx.files.FileListAdapter;

final class ResetListener implements Refresher {
    final FileSelectionFragment fragment;
    final FileActionActivity activity;

    ResetListener(FileSelectionFragment fragment, FileActionActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        if (this.fragment.fileAdapter != null) {
            FileListAdapter adapter = this.fragment.fileAdapter;
            if (adapter.selected != null && !adapter.selected.isEmpty()) {
                adapter.selected.clear();
            }

            if (FileBrowser.getSourceItems(adapter.browser) != null && !FileBrowser.getSourceItems(adapter.browser).isEmpty()) {
                FileBrowser.getSourceItems(adapter.browser).clear();
            }

            adapter.notifyDataSetChanged();
        }

        this.activity.clearSelection();
        // Also runs when the adapter is null; refresh then only redraws the breadcrumbs, since
        // setSortOrder needs fileSettings.
        this.fragment.refresh();
    }
}
