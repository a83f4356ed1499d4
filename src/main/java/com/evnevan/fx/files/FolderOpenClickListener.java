/*
 * Handles a click on a row's main area outside select mode: a readable folder is opened through
 * NavigateRunnable, an unreadable one gets a toast, and a non-folder path is handed to
 * AndroidUtils.openFile.
 */
package com.evnevan.fx.files;

import android.view.View;
import android.widget.Toast;

import com.evnevan.library.util.AndroidUtils;

import java.io.File;

final class FolderOpenClickListener implements View.OnClickListener{
	
	final FileListAdapter owner;
	final ViewHolder holder;
	final File file;
	
	FolderOpenClickListener(FileListAdapter owner, File file, ViewHolder holder) {
		this.owner = owner;
		this.file = file;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (file.isDirectory()) {
			if (file.canRead()) {
				// Navigation runs 300 ms later on the UI thread through the row's view.
				holder.rightLayout.postDelayed(new NavigateRunnable(this), 300);
			} else {
				Toast.makeText(owner.browser.context, "Can't read folder due to permissions",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			//==Open the file on click
			AndroidUtils.openFile(
					owner.browser.context, 
					file.getAbsolutePath());
		}
	}
}
