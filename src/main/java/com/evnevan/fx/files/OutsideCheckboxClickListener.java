/*
 * Handles a click on a row's checkbox area outside select mode: forces select mode off, tells the
 * listener, toggles the file in the selection as a FileItem and redraws the list.
 */
package com.evnevan.fx.files;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

import java.io.File;

final class OutsideCheckboxClickListener implements View.OnClickListener {
	
	final FileListAdapter owner;
	final File file;
	
	OutsideCheckboxClickListener(FileListAdapter owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
		// The listener is told false before the selection changes; selectMode stays false whatever
		// the toggle does.
		owner.browser.selectMode = false;
		if (owner.browser.listener != null) {
			owner.browser.listener.onListUpdated(owner.browser.selectMode);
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
			
			
			owner.selectionListener.toggleSelection(item);
			if (owner.selectionListener.selectedItems.size() == 0) {
				owner.browser.selectMode = false;
			}
			
			
			owner.notifyDataSetChanged();
		}	
	}

}
