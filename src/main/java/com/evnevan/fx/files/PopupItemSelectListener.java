package com.evnevan.fx.files;

import com.evnevan.fx.view.ActionItem;

/**
 * The listener notified of the selected popup item.
 */
public interface PopupItemSelectListener {
    /**
     * Called with the selected item.
     */
    void onItemSelected(ActionItem item);
}
