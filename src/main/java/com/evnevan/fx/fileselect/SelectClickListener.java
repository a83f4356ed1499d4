/*
 * Checkbox handler for one cell of the sticky grid.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

final class SelectClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Toggles the file and redraws the whole cell captured at bind time, not the clicked
        // checkbox; once nothing is selected, selection mode ends. Without a selectionListener
        // nothing happens.
        if (owner.owner.selectionListener != null) {
            owner.owner.selectionListener.toggleSelection(item);
            owner.owner.bindItemView(this.view, item.path);
            if (owner.owner.selectionListener.getSelectedItems().size() == 0) {
                owner.owner.selectionMode = false;
            }
        }

    }

    SelectClickListener(StickyGridAdapter stickygridadapter, FileItem fileitem, View view) {
        owner = stickygridadapter;
        item = fileitem;
        this.view = view;
    }

    final StickyGridAdapter owner;
    final FileItem item;
    final View view;
}
