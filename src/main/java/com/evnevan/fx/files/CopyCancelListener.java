/*
 * Raises the progress dialog's cancelled flag when its Cancel button is pressed; the copy loop
 * then stops at the next buffer and deletes the partial file.
 */
package com.evnevan.fx.files;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class CopyCancelListener implements MaterialDialog.SingleButtonCallback {
	
	final CopyProgressDialog owner;
	
	CopyCancelListener (CopyProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		owner.cancelled = true;
	}

}
