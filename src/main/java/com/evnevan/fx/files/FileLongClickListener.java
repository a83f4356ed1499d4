/*
 * Handles a long click on a row's main area in select mode: adds the file to the selection as a
 * FileItem, typed 5 for folders and 0 otherwise, and redraws the list.
 */
package com.evnevan.fx.files;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

import java.io.File;

final class FileLongClickListener implements View.OnLongClickListener {
	
	final FileListAdapter owner;
	final File file;
	
	FileLongClickListener(FileListAdapter owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public boolean onLongClick(View v) {
		
		// Returning false for a vanished file leaves the long click unconsumed; otherwise true, so
		// no plain click follows.
		if (!file.exists()) {
			//==IF ITEM DOES NOT EXIST
			return false;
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
			
			owner.selectionListener.addSelection(item);
			if (owner.selectionListener.selectedItems.size() == 0) {
				owner.browser.selectMode = false;
			}
			owner.notifyDataSetChanged();
		}	
		
		return true;
	}

}
