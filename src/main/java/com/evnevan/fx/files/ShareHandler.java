/*
 * Drives the share progress dialog by message code on the handler's thread. Code 0 builds and
 * shows the dialog. Codes 1 and 2 refresh it with an index taken from msg.obj. Code 3 passes the
 * Intent in msg.obj to finishShare. The handler reads and writes ShareFilesHelper's fields
 * directly, so fileItems must be set before code 0 for the byte total to count them. When
 * finishShare gets a non-null intent and list, it clears progressDialog, so a later code 0 can
 * build a fresh dialog.
 */
package com.evnevan.fx.files;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.view.CommonDialog;

import java.io.File;
import java.util.Iterator;

final class ShareHandler extends Handler {
	private final ShareFilesHelper owner;

	ShareHandler(ShareFilesHelper sharefileshelper) {
		this.owner = sharefileshelper;
	}
	
	// handle UI messages
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// show the progress dialog
			if (this.owner.progressDialog == null && !owner.activity.isFinishing()) {
				this.owner.progressDialog = new CommonDialog(this.owner.activity);
				LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				View backupView = inflater.inflate(R.layout.inv_dialog_backup, null);
				
				// title
				this.owner.titleView = (TextView)backupView.findViewById(R.id.title);
				// file name
				this.owner.fileNameView = (TextView)backupView.findViewById(R.id.file_name);
				// percent
				this.owner.percentView = (TextView)backupView.findViewById(R.id.percent);
				
				this.owner.progressBar = (ProgressBar)backupView.findViewById(R.id.progress);
				
				// calculate total size to process
				if (this.owner.fileItems != null && this.owner.fileItems.size() > 0) {
					Iterator it = this.owner.fileItems.iterator();
					long size = 0;
					while (it.hasNext()) {
						FileItem fileItem = (FileItem)it.next();
						if (fileItem != null) {
							File f = new File(fileItem.path);
							size += f.length();
						}
					}
					// The sum is added to totalBytes, not assigned, so any earlier amount is kept.
					// A file that is missing has length 0 and adds nothing.
					this.owner.totalBytes += size;
				}

				CommonDialog dialogView = this.owner.progressDialog;
				// Replaces the dialog's default content with the progress layout.
				dialogView.contentLayout.removeAllViews();
				dialogView.contentLayout.addView(backupView);
				dialogView.dialog.setCanceledOnTouchOutside(false);

				// hide the empty texts and buttons, and the button bar if no button is left
				if (dialogView.titleView != null && TextUtils.isEmpty(dialogView.titleView.getText())) {
					dialogView.titleView.setVisibility(View.GONE);
				}
				if (dialogView.messageView != null && TextUtils.isEmpty(dialogView.messageView.getText())) {
					dialogView.messageView.setVisibility(View.GONE);
				}
				// Counts the buttons still shown; a null button counts as shown. The first check
				// sets the count to 2 instead of decrementing, which gives the same result when
				// starting from 3. With all three labels empty the count reaches 0 and the bar is
				// hidden.
				int visibleButtons = 3;
				if (dialogView.firstButton != null && TextUtils.isEmpty(dialogView.firstButton.getText())) {
					dialogView.firstButton.setVisibility(View.GONE);
					dialogView.firstDivider.setVisibility(View.GONE);
					visibleButtons = 2;
				}
				if (dialogView.secondButton != null && TextUtils.isEmpty(dialogView.secondButton.getText())) {
					dialogView.secondButton.setVisibility(View.GONE);
					dialogView.secondDivider.setVisibility(View.GONE);
					visibleButtons--;
				}
				if (dialogView.thirdButton != null && TextUtils.isEmpty(dialogView.thirdButton.getText())) {
					dialogView.thirdButton.setVisibility(View.GONE);
					visibleButtons--;
				}
				if (visibleButtons == 0 && dialogView.buttonLayout != null) {
					dialogView.buttonLayout.setVisibility(View.GONE);
				}
				dialogView.dialog.show();
				// The window is sized after show() to four fifths of screenWidth; for example,
				// 1080 px gives 864 px.
				Window window = dialogView.dialog.getWindow();
				window.setLayout(dialogView.screenWidth * 4 / 5, LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER);
			}
			break;
			
		case 1:
			// msg.obj must be an Integer index into fileItems. It is shown as index/total, so
			// index 2 of 5 items reads "2/5".
			this.owner.updateProgress(((Integer) msg.obj).intValue());
			break;

		case 2:
			this.owner.updateProgress(((Integer) msg.obj).intValue());
			break;
			
		case 3:
			// Passes the current fileItems, which finishShare uses to rebuild the stream extras
			// before it starts the share.
			this.owner.finishShare(this.owner.activity, (Intent) msg.obj, this.owner.fileItems);
			break;

		default:
			break;
		}
	}

}
