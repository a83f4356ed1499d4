/*
 * Keeps the rename dialog's clear button visible only while the name field holds text.
 * RenameFileDialog adds this watcher after it sets the first name, so only later edits reach it.
 * The before and after callbacks do nothing.
 */
package com.evnevan.fx.files;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class ClearButtonVisibilityWatcher implements TextWatcher {
	private final ImageView clearButton;
	private final RenameFileDialog owner;

	ClearButtonVisibilityWatcher(RenameFileDialog renamefiledialog, ImageView clear) {
		this.owner = renamefiledialog;
		this.clearButton = clear;
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if (charsequence.length() == 0) {
			this.clearButton.setVisibility(View.GONE);
		} else {
			this.clearButton.setVisibility(View.VISIBLE);
		}
	}

	public final void afterTextChanged(Editable editable) {
	}

}
