/*
 * Click handler for the rename dialog's clear button. It empties the name field, and the text
 * watcher then hides the button.
 */
package com.evnevan.fx.files;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	private final RenameFileDialog owner;

	ClearTextListener(RenameFileDialog renamefiledialog) {
		this.owner = renamefiledialog;
	}

	public final void onClick(View v) {
		this.owner.nameEditText.setText("");
	}
}
