package com.evnevan.fx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that knows the direction of its last scroll. It follows the finger in
 * dispatchTouchEvent, before the list scrolls, so its OnScrollListener reads the direction of the
 * move being handled; the list's own OnScrollListener stays free for the caller.
 */
public class ScrollDetectableListView extends ListView {
	private ScrollState scrollState;
	private float lastY;

	public ScrollDetectableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (y < lastY) {
				scrollState = ScrollState.DOWN;
			} else if (y > lastY) {
				scrollState = ScrollState.UP;
			}
		}
		lastY = y;
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Null until the first move.
	 */
	public ScrollState getScrollState() {
		return scrollState;
	}
}
