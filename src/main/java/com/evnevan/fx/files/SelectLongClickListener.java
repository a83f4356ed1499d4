/*
 * Handles a long click on a row's main area outside select mode: switches select mode on, tells
 * the listener, adds the file to the selection as a FileItem and redraws the list.
 */
package com.evnevan.fx.files;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

import java.io.File;

final class SelectLongClickListener implements View.OnLongClickListener{
	
	final FileListAdapter owner;
	final File file;
	
	SelectLongClickListener(FileListAdapter owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public boolean onLongClick(View v) {
		// A long click enters select mode and selects the item
		if (!owner.browser.selectMode) {
			owner.browser.selectMode = true;
			if (owner.browser.listener != null) {
				owner.browser.listener.onListUpdated(owner.browser.selectMode);
			}
		}
		if (owner.selectionListener != null) {
			FileItem item = new FileItem();
			item.name = file.getName();
			item.title = file.getName();
			item.path = file.getAbsolutePath();
			item.size = file.length();
			item.lastModified = file.lastModified();
			
			if (file.isDirectory()) {
				item.type = 5;
			} else {
				item.type = 0;
			}
			
			// Uses addSelection, not toggleSelection; select mode is switched off again only if
			// the selection is empty afterwards.
			owner.selectionListener.addSelection(item);
			if (owner.selectionListener.selectedItems.size() == 0) {
				owner.browser.selectMode = false;
			}
			
			
			owner.notifyDataSetChanged();
		}
		
		// True consumes the long click, so no plain click follows.
		return true;
	}

}
