/*
 * Tracks selected FileItem objects in a map keyed by path, so each path is held once however often
 * it is added, and notifies a SelectionListener after changes. Single-item changes fire onSelected
 * or onDeselected. selectAll fires one onSelectionChanged, and clearSelection fires
 * onSelectionCleared.
 */
package com.evnevan.fx.files;

import com.evnevan.fx.bean.FileItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Manager for file selection.
 */
public final class SelectionManager {
	/**
	 * Must be non-null, since every change method calls it.
	 */
	private SelectionListener listener;
	/**
	 * Keys are FileItem.path strings and values are the items. The map is public, so direct edits
	 * fire no callback.
	 */
	public HashMap selectedItems;

	public SelectionManager(SelectionListener listener) {
		this.selectedItems = new HashMap();
		this.listener = listener;
	}

	/**
	 * Changes the selection state of a item. Also notifies the listener.
	 * 
	 * @param  item Item being selected/deselected.
	 * @return true if selected; false if deselected.
	 */
	public final boolean toggleSelection(FileItem item) {
		boolean isSelectionAdded = false;
		if (item != null) {
			if (this.selectedItems.containsKey(item.path)) {
				this.selectedItems.remove(item.path);
				this.listener.onDeselected();
			} else {
				this.selectedItems.put(item.path, item);
				this.listener.onSelected();
				isSelectionAdded = true;
			}
		}

		return isSelectionAdded;
	}

	public final List getSelectedItems() {
		// Returns a new list in HashMap order, not in selection order.
		return new ArrayList(this.selectedItems.values());
	}

	public final boolean isSelected(String key) {
		return this.selectedItems.containsKey(key);
	}

	/**
	 * Unlike toggleSelection, this fires onSelected even when the path is already selected, and
	 * the new item replaces the stored one.
	 */
	public final void addSelection(FileItem item) {
		this.selectedItems.put(item.path, item);
		this.listener.onSelected();
	}

	public final void removeSelection(FileItem item) {
		if (this.selectedItems.containsKey(item.path)) {
			this.selectedItems.remove(item.path);
			this.listener.onDeselected();
		}
	}

	public final void clearSelection() {
		this.selectedItems.clear();
		// Fires even if nothing was selected.
		this.listener.onSelectionCleared();
	}

	/**
	 * Adds with no per-item callbacks; paths already selected are replaced, not doubled.
	 */
	public final void selectAll(List items) {
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			FileItem item = (FileItem) iterator.next();
			this.selectedItems.put(item.path, item);
		}

		this.listener.onSelectionChanged();
	}
}
