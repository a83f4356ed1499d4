/*
 * A long-press starts or extends a selection. It takes the pressed row's MediaRecord from the
 * row's MusicViewHolder tag, turns it into a FileItem and adds it to the selection. The first such
 * press switches the fragment into selection mode.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.AdapterView;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.MediaRecord;

final class MusicItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MusicSelectionFragment fragment;
    MusicItemLongClickListener(MusicSelectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
                                   long id) {
        Object viewTag = view.getTag();
        if (viewTag != null && viewTag instanceof MusicViewHolder) {
            MusicViewHolder holder = (MusicViewHolder) viewTag;
            MediaRecord record = holder.item;
            if (record != null) {
                FileItem item = MusicSelectionFragment.toFileItem(record);
                // An item that is already selected is left as it is rather than toggled off, so a
                // long-press never deselects. A missing selection manager also makes the press a
                // consumed no-op.
                if (fragment.selectionManager == null || item == null || fragment.selectionManager.isSelected(item.path)) {
                    return true;
                } else {
                    if (!fragment.selectionMode) {
                        fragment.selectionMode = true;
                    }
                    fragment.selectionManager.toggleSelection(item);
                    fragment.adapter.notifyDataSetChanged();

                }
            } else {
                // Only a holder without a record returns false, which leaves the press unhandled.
                // Rows whose tag is not a MusicViewHolder fall through to true.
                return false;
            }
        }
        return true;
    }
}
