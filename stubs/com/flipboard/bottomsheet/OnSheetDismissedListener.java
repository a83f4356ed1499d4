/*
 * Stand-in for com.flipboard:bottomsheet-core's OnSheetDismissedListener, which no registry serves
 * here: told by BottomSheetLayout.dismissSheet that the sheet is gone.
 */
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
	void onDismissed(BottomSheetLayout bottomSheetLayout);
}
