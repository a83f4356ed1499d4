/*
 * Select-all toggle for one group header: it applies one direction to every child file, chosen
 * when the header was bound.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

import java.util.Iterator;
import java.util.List;

final class GroupCheckListener implements android.view.View.OnClickListener {

    /**
     * isChecked is the group's state at bind time, so a fully selected group is cleared and any
     * other is filled; a null or empty list changes nothing and skips the redraw.
     */
    public final void onClick(View view) {
        if (items != null && items.size() > 0) {
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                FileGroup filegroup = (FileGroup)iterator.next();
                FileItem fileitem = filegroup.file;

                if (isChecked) {
                    owner.owner.selectionListener.removeSelection(fileitem);
                } else {
                    owner.owner.selectionListener.addSelection(fileitem);
                }
            }

            // Redraws through the adapter so header checkboxes and cells show the new selection.
            owner.notifyDataSetChanged();
        }
    }

    GroupCheckListener(ExpandableAdapter expandableadapter, List list, boolean flag) {
        super();
        owner = expandableadapter;
        items = list;
        isChecked = flag;
    }

    final ExpandableAdapter owner;
    final List items;
    final boolean isChecked;
}
