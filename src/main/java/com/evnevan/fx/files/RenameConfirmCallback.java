/*
 * Handles the OK press of the rename dialog. It checks the typed name, renames the file within its
 * own directory, and then points matching media store rows at the new path. On success it calls
 * the owner's optional callback and dismisses the dialog. A rejected name reopens the dialog, and
 * a failed rename only shows an error toast. Every value is read from the owning
 * RenameFileDialog's fields.
 */
package com.evnevan.fx.files;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnevan.fx.R;

import java.io.File;

final class RenameConfirmCallback implements MaterialDialog.SingleButtonCallback {
	private final RenameFileDialog owner;

	RenameConfirmCallback(RenameFileDialog renamefiledialog) {
		this.owner = renamefiledialog;
	}

	/**
	 * An empty name, or one equal to fileItem.name ignoring case, is rejected: the dialog is shown
	 * again with the keyboard and a toast appears.
	 */
	public final void onClick(MaterialDialog dialog, DialogAction which) {
		Editable editable = this.owner.nameEditText.getText();
		if ( editable == null || editable.length() <= 0 
				|| editable.toString().equalsIgnoreCase(this.owner.fileItem.name)) {
			this.owner.showWithKeyboard();
			Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.rename_too_short), Toast.LENGTH_SHORT).show();
		} else {
			// rename file
			File oldfile = new File(this.owner.fileItem.path);
			String oldpath = this.owner.fileItem.path;
			// Takes the text after the last slash, so "/sdcard/a/photo.jpg" gives "photo.jpg". A
			// path with no slash gives lastIndexOf -1, and the whole path is used.
			String fileName = oldpath.substring(oldpath.lastIndexOf("/") + 1, oldpath.length());
			// Cuts fileName off the end but keeps the trailing slash. Renaming
			// "/sdcard/a/photo.jpg" to "pic.png" yields "/sdcard/a/pic.png".
			String newpath = oldpath.substring(0, oldpath.length() - fileName.length()) + editable.toString();
			File newfile = new File(newpath);
			// An existing file at the new path is refused before renameTo runs, so it is not
			// replaced. Either failure leads to the error toast.
			if (!newfile.exists() && oldfile.renameTo(newfile)) {
				Context context = this.owner.activity;
				String old_path = oldfile.getPath();
				String new_path = newfile.getPath();
				String title = newfile.getName();
				int file_type = this.owner.fileItem.type;
				
				// update content resolver uri if it is in Android media store
				try {
					// Media Store
					if (Build.VERSION.SDK_INT >= 11) {
						// Rows are matched by their stored DATA column, which must equal the old
						// path exactly.
						String where = MediaStore.Files.FileColumns.DATA + " = ?";
						String[] whereArgs = new String[]{old_path};
						ContentValues values = new ContentValues();
						values.put(MediaStore.Files.FileColumns.DATA, new_path);
						// DATE_MODIFIED is kept in seconds, so the millisecond clock is divided by
						// 1000.
						values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis()/1000);
						// "photo.jpg" gives the title "photo", and "notes" with no dot keeps the whole name.
						values.put(MediaStore.Files.FileColumns.TITLE, title.lastIndexOf(".") < 0 ? title : title.substring(0, title.lastIndexOf(".")));
						values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, title);
						
						// Types 2, 4 and 3 also update the images, video and audio tables. Every
						// type then updates the general files table below.
						if (file_type == 2) {
							context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
									values, where, whereArgs);
						} else if (file_type == 4) {
							context.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 
									values, where, whereArgs);
						} else if (file_type == 3) {
							context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
									values, where, whereArgs);
						}
						context.getContentResolver().update(
								MediaStore.Files.getContentUri("external"), 
								values, where, whereArgs);
					}
				} catch (Exception e) {
				}

				// Reached even when the media store update threw, because that exception is
				// swallowed. The callback is optional and is skipped when null.
				if (this.owner.callback != null) {
					this.owner.callback.onFinished();
				}
				this.owner.dialog.dismiss();
			} else {
				Toast.makeText(this.owner.activity, this.owner.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
