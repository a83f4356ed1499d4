package com.evnevan.fx.view;

/**
 * Told of the row chosen in an ActionSheetView.
 */
public interface ActionListener {
	void onActionSelected(ActionItem item);
}
