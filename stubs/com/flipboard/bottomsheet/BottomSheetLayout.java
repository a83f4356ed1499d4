/*
 * Stand-in for com.flipboard:bottomsheet-core (BottomSheetLayout), which no registry serves here.
 * Only the members the app calls. A sheet view shown with showWithSheetView sits over the bottom of
 * the content (gravity bottom, full width, its own height); dismissSheet removes it and tells the
 * OnSheetDismissedListeners. No animation, no dimming, no dragging; a sheet shown while another is
 * showing takes its place without a dismissal.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

public class BottomSheetLayout extends FrameLayout {
	private final CopyOnWriteArraySet<OnSheetDismissedListener> onSheetDismissedListeners = new CopyOnWriteArraySet<OnSheetDismissedListener>();
	private View sheetView;
	public BottomSheetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The stand-in shows the whole sheet, not only the peek height. */
	public void setPeekSheetTranslation(float peekSheetTranslation) {
	}

	public void addOnSheetDismissedListener(OnSheetDismissedListener onSheetDismissedListener) {
		onSheetDismissedListeners.add(onSheetDismissedListener);
	}

	public void showWithSheetView(View sheetView) {
		if (this.sheetView != null) {
			removeView(this.sheetView);
		}
		ViewGroup.LayoutParams given = sheetView.getLayoutParams();
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				given != null ? given.height : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		this.sheetView = sheetView;
		addView(sheetView, params);
	}

	public boolean isSheetShowing() {
		return sheetView != null;
	}

	public void dismissSheet() {
		if (sheetView == null) {
			return;
		}
		removeView(sheetView);
		sheetView = null;
		for (OnSheetDismissedListener onSheetDismissedListener : onSheetDismissedListeners) {
			onSheetDismissedListener.onDismissed(this);
		}
	}
}
