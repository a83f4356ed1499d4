package com.evnevan.fx.files;

import android.view.View;

final class TargetClickListener implements View.OnClickListener {
	private final FileSelectDialog target;

	TargetClickListener(FileSelectDialog filedialogview) {
		this.target = filedialogview;
	}

	/**
	 * Every click forwards straight to navigateUp on the given dialog.
	 */
	public final void onClick(View v) {
		this.target.navigateUp();
	}

}
