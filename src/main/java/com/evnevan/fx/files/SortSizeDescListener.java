package com.evnevan.fx.files;

import android.view.View;
import android.widget.RadioButton;

/**
 * Handles clicks on the filesizez row, which carries sort code 3.
 */
final class SortSizeDescListener implements View.OnClickListener {
	private final RadioButton namea_icon;
	private final RadioButton namez_icon;
	private final RadioButton filesizea_icon;
	private final RadioButton filesizez_icon;
	private final RadioButton datea_icon;
	private final RadioButton datez_icon;
	private final SortOrderDialog owner;

	SortSizeDescListener(SortOrderDialog sortorderdialog, RadioButton namea_icon, RadioButton namez_icon, 
			RadioButton filesizea_icon, RadioButton filesizez_icon, RadioButton datea_icon, RadioButton datez_icon) {
		this.owner = sortorderdialog;
		this.namea_icon = namea_icon;
		this.namez_icon = namez_icon;
		this.filesizea_icon = filesizea_icon;
		this.filesizez_icon = filesizez_icon;
		this.datea_icon = datea_icon;
		this.datez_icon = datez_icon;
	}

	/**
	 * Marks the button first, then reports code 3, then closes the dialog. owner.listener must not
	 * be null, or the click throws.
	 */
	public final void onClick(View v) {
		SortOrderDialog.checkSortOption(namea_icon, namez_icon, 
				filesizea_icon, filesizez_icon, datea_icon, datez_icon, 3);

		this.owner.listener.onSortChanged(3);
		this.owner.dialog.dismiss();
	}
}
