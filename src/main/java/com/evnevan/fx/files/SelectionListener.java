/*
 * The callbacks SelectionManager fires as items are selected, deselected, bulk-selected or
 * cleared.
 */
package com.evnevan.fx.files;

public interface SelectionListener {

	SelectionManager getSelectionManager();

	void onDeselected();

	void onSelected();

	void onSelectionChanged();

	void onSelectionCleared();
}
