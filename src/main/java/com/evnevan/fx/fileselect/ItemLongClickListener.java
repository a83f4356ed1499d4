/*
 * Long-press handler that starts selection mode with the pressed file.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

import java.util.ArrayList;
import java.util.List;

final class ItemLongClickListener implements android.view.View.OnLongClickListener {

    public final boolean onLongClick(View view) {

        List info = new ArrayList();
        // The item is marked with state 1 on every long press, before the selection check.
        item.state = 1;
        info.add(item);

        boolean selected = false;
        if (owner.owner.selectionListener != null) {
            selected = owner.owner.selectionListener.isSelected(item.path);
        }
        // An already selected file changes nothing; otherwise selection mode turns on and toggling
        // selects the file, and without a selectionListener only the cell is redrawn.
        if(!selected){
	        if(!owner.owner.selectionMode) {
	            owner.owner.selectionMode = true;
	        }
	        if (owner.owner.selectionListener != null) {
	            owner.owner.selectionListener.toggleSelection(item);
	        }
	        owner.owner.bindItemView(view, item.path);
        }

        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }

    ItemLongClickListener(ExpandableAdapter expandableadapter, FileItem fileitem) {
        super();
        owner = expandableadapter;
        item = fileitem;
    }

    final ExpandableAdapter owner;
    final FileItem item;
}
