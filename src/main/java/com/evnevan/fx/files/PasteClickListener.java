package com.evnevan.fx.files;

import android.view.View;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;

import java.io.File;
import java.util.List;

final class PasteClickListener implements View.OnClickListener {
	
	final FileSelectDialog owner;
	
	PasteClickListener(FileSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Refuses the whole transfer if the destination is any selected folder or lies inside one,
		// before anything is copied.
		for (FileItem item : (List<FileItem>) owner.items) {
			File sourceFile = new File(item.path);
			if (sourceFile.isDirectory()) {
				if ((owner.currentPath + "/").startsWith(item.path + "/")) {
					// We alert the user that we can't copy a folder into itself
					new com.afollestad.materialdialogs.MaterialDialog.Builder(
							owner.activity).title(R.string.copy_file_inside_self_error_title).content(R.string.copy_file_inside_self_error).positiveText(android.R.string.ok)
							.show();
					// Returning here leaves the picker open so the user can choose another folder.
					return;
				}
			}
		}	

		// The picker is dismissed only after the transfer has been handed off.
		FileOperations operations = new FileOperations(owner.activity);
		operations.startTransfer(owner.items, owner.currentPath,
				!owner.isCopy, owner.callback);

		owner.dialog.dismiss();
	}

}
