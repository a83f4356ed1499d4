/*
 * Passes each click on the view it is set on to the FileSelectDialog's navigateUp method, with
 * nothing else done.
 */
package com.evnevan.fx.files;

import android.view.View;

final class NavigateUpClickListener implements View.OnClickListener {
	private final FileSelectDialog owner;

	NavigateUpClickListener(FileSelectDialog owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		this.owner.navigateUp();
	}

}
