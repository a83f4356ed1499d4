/*
 * Callback that receives the sort code, 0 to 5, picked in the sort dialog.
 */
package com.evnevan.fx.files;

public interface OnSortChangedListener {
	public void onSortChanged(int sortby);
}
