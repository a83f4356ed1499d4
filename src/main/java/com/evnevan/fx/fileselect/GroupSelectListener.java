/*
 * Applies a header checkbox click to a whole group. Each song in the captured list is turned into
 * a FileItem, then removed from the owner's selection if the group was all selected at bind time,
 * or added if it was not. prepareSelection runs on the owner before the loop touches
 * selectionManager. notifyDataSetChanged then rebinds headers and rows so their checkboxes match.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.MediaRecord;

import java.util.Iterator;
import java.util.List;

final class GroupSelectListener implements View.OnClickListener {
    final FileListAdapter adapter;
    final List items;
    final boolean selected;

    GroupSelectListener(FileListAdapter adapter, List items, boolean selected) {
        this.adapter = adapter;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public final void onClick(View v) {
        if (items != null && items.size() > 0) {
            MusicSelectionFragment.prepareSelection(adapter.owner);
            Iterator i = items.iterator();
            while (i.hasNext()) {
                MediaRecord mr = (MediaRecord) i.next();
                FileItem item = MusicSelectionFragment.toFileItem(mr);
                if (selected) {
                    adapter.owner.selectionManager.removeSelection(item);
                } else {
                    adapter.owner.selectionManager.addSelection(item);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
