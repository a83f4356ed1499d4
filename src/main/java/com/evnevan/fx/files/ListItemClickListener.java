package com.evnevan.fx.files;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.evnevan.fx.view.ActionItem;

import java.util.List;

/**
 * Click listener on action items in a popup.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final FileOperations operations;
    final PopupItemSelectListener listener;
    final List items;
    final ListPopupWindow popupWindow;

    /**
     * Constructs the listener.
     * @param operations The operation handler.
     * @param listener The listener on action item selection.
     * @param items Action items shown in the popup.
     * @param window Action popup to close.
     */
    public ListItemClickListener(FileOperations operations, PopupItemSelectListener listener, List items, ListPopupWindow window) {
        this.operations = operations;
        this.listener = listener;
        this.items = items;
        this.popupWindow = window;
    }

    /**
     * position indexes items, so items must match the order shown in the popup. The popup closes
     * even when no listener is set.
     */
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        if (listener != null)
            this.listener.onItemSelected((ActionItem) this.items.get(position));

        // dismiss the action popup
        this.popupWindow.dismiss();
    }
}
