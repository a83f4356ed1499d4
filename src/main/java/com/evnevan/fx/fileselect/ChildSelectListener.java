/*
 * Click handler for the checkbox area around a song row; like the radio-button handler, it toggles
 * the captured record on the adapter's owner through MusicSelectionFragment.toggleItemSelection.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.MediaRecord;

final class ChildSelectListener implements View.OnClickListener {
    final MediaRecord item;
    final FileListAdapter adapter;

    ChildSelectListener(FileListAdapter adapter, MediaRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MusicSelectionFragment.toggleItemSelection(adapter.owner, item);
    }
}
