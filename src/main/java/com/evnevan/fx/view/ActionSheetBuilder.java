package com.evnevan.fx.view;

import android.content.Context;

import java.util.List;

/**
 * Collects the title, the optional icon (-1 for none), the actions and the listener of a sheet.
 */
public final class ActionSheetBuilder {
	final Context context;
	public String title;
	public int iconRes = -1;
	public List<ActionItem> items;
	public ActionListener listener;

	public ActionSheetBuilder(Context context) {
		this.context = context;
	}

	public ActionSheetView build() {
		return new ActionSheetView(this);
	}
}
