/*
 * Click handler for a song row's radio button: it passes the captured record and the adapter's
 * owning fragment to MusicSelectionFragment.toggleItemSelection.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.MediaRecord;

final class ChildCheckListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final MediaRecord item;

    ChildCheckListener(FileListAdapter adapter, MediaRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MusicSelectionFragment.toggleItemSelection(adapter.owner, item);
    }
}
