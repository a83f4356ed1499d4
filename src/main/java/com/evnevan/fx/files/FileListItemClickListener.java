/*
 * Handles item clicks in the folder picker dialog: a readable folder becomes the new current path
 * and its listing replaces the shown names, while missing entries and unreadable folders get a
 * toast and plain files are ignored.
 */
package com.evnevan.fx.files;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

final class FileListItemClickListener implements AdapterView.OnItemClickListener {
	
	final FileSelectDialog owner;
	
	FileListItemClickListener(FileSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		
		FileBrowser browser = owner.browserData;
		
		String subItem = null;
		// Out-of-range positions leave subItem null instead of throwing.
		if (position  <= browser.names.size()-1 && position >=0) {
			subItem =(String) browser.names.get(position);
		}
		
		File file = new File(owner.navigator.currentPath + "/" + subItem);
		
		// Validate that the path exists
		if (!file.exists()) {
			Toast.makeText(owner.activity, "file not exist", Toast.LENGTH_SHORT).show();
		} else {
		// Open the folder
			if (file.isDirectory()) {
				//*** Refresh ui
				if (file.canRead()) {
					// Show the back button once the user browses into a folder
					owner.backButton.setVisibility(View.VISIBLE);
					//=== Cancel the loading task
					owner.browserData.cancelTask();
					// The thumbnail task is already cancelled; the path is stored on both the
					// dialog and the navigator before listing, and the path label follows.
					owner.currentPath = file.getAbsolutePath();
					owner.navigator.currentPath = owner.currentPath;
					owner.browserData.updateList(owner.navigator.listDirectory(file.getAbsolutePath()));
					owner.updatePath(owner.navigator.currentPath);
				} else {
					Toast.makeText(owner.activity, "Can't read folder due to permissions", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

}
