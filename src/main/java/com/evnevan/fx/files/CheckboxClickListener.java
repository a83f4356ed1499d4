/*
 * Handles a click on a row's checkbox in select mode: toggles the existing file in the
 * SelectionManager as a FileItem, typed 5 for folders and 0 otherwise, and leaves select mode once
 * nothing is selected.
 */
package com.evnevan.fx.files;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

import java.io.File;

final class CheckboxClickListener implements View.OnClickListener{

	final FileListAdapter owner;
	final File file;
	
	CheckboxClickListener(FileListAdapter owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		if (file.exists()) {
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
				
				owner.selectionListener.toggleSelection(item);
				if (owner.selectionListener.selectedItems.size() == 0) {
					owner.browser.selectMode = false;
				}
				
				// Rebinds all rows so checkboxes and listeners match the new state.
				owner.notifyDataSetChanged();
			}	
		}	
	}

}
