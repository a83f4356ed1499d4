package com.evnevan.fx.files;

import android.view.View;

import com.evnevan.fx.bean.FileItem;

import java.io.File;

/**
 * Left-area click in select mode. Builds a fresh FileItem, type 5 for folders and 0 for files, and
 * passes it to toggleSelection.
 */
final class SelectFileClickListener implements View.OnClickListener {
	
	final FileListAdapter owner;
	final File file;
	
	SelectFileClickListener(FileListAdapter owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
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
			// Select mode ends when the selection is empty after the update.
			if (owner.selectionListener.selectedItems.size() == 0) {
				owner.browser.selectMode = false;
			}
			owner.notifyDataSetChanged();
		}	
	}

}
