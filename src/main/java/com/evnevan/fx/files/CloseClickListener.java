/*
 * Dismisses the owning FileSelectDialog's dialog when the attached view is clicked.
 */
package com.evnevan.fx.files;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final FileSelectDialog owner;
	
	CloseClickListener(FileSelectDialog owner) {
		this.owner  = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}
