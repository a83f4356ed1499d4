/*
 * Builds the rename dialog around one name field, filled in with the current file name and fully
 * selected. OK is wired to RenameConfirmCallback and the clear icon to ClearTextListener; both
 * read the package-visible fields here. The constructor only builds the dialog, and
 * showWithKeyboard must be called to display it.
 */
package com.evnevan.fx.files;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;

public final class RenameFileDialog {
	Activity activity;
	FileItem fileItem;
	OperationCallback callback;
	MaterialDialog dialog;
	EditText nameEditText;
	
	public RenameFileDialog(Activity activity, FileItem fileItem, OperationCallback callback) {
		this.activity = activity;
		this.fileItem = fileItem;
		this.callback = callback;
		View contentview = this.activity.getLayoutInflater().inflate(R.layout.rename_file_dialog, null);
		this.nameEditText = (EditText)contentview.findViewById(R.id.editText);
		
		this.dialog = new MaterialDialog.Builder(this.activity)
		.title(R.string.rename)
		.customView(contentview, false)
		.positiveText(android.R.string.ok)
		.onPositive(new RenameConfirmCallback(this))
		.build();
		
		ImageView clear = (ImageView)contentview.findViewById(R.id.delete);
		clear.setOnClickListener(new ClearTextListener(this));

		this.nameEditText.setText(this.fileItem.name);
		// Selecting the whole name means typing replaces it. fileItem.name must be non-null, or
		// length() throws here.
		this.nameEditText.setSelection(0, this.fileItem.name.length());
		// Sets the clear icon's starting state by hand, because the watcher is added only after
		// setText and never sees the first text.
		if (this.nameEditText.getText() != null && this.nameEditText.getText().length() > 0) {
			clear.setVisibility(View.VISIBLE);
		} else {
			clear.setVisibility(View.GONE);
		}
		this.nameEditText.addTextChangedListener(new ClearButtonVisibilityWatcher(this, clear));
	}
	
	public final void showWithKeyboard() {
		// Does nothing when the activity is null or finishing. Focus is requested before the soft
		// keyboard is asked for, and a NullPointerException from that request is ignored.
		if (this.activity != null && !this.activity.isFinishing()) {
			this.dialog.show();
			this.nameEditText.requestFocus();
			Activity activity = this.activity;
			EditText editText = this.nameEditText;
			if (activity != null) {
				InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				try {
					inputManager.showSoftInput(editText, 0);
				} catch (NullPointerException e) {
				}
			}
		}
	}

}
