/*
 * Tap handler for one grid cell bound to one file.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.AndroidUtils;

final class ItemClickListener implements android.view.View.OnClickListener {

    /**
     * In selection mode a tap toggles the file and redraws the tapped cell, doing nothing without
     * a selectionListener; otherwise the path goes to AndroidUtils.openFile.
     */
    public final void onClick(View view) {
        if (owner.owner.selectionMode) {
            if (owner.owner.selectionListener != null) {
                owner.owner.selectionListener.toggleSelection(item);
                owner.owner.bindItemView(view, item.path);
            }
        } else {
            AndroidUtils.openFile(owner.owner.getHostContext(), item.path);
        }
    }

    ItemClickListener(ExpandableAdapter expandableadapter, FileItem fileitem) {
        super();
        owner = expandableadapter;
        item = fileitem;
    }

    final ExpandableAdapter owner;
    final FileItem item;
}
