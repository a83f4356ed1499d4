package com.evnevan.fx.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * A pool of row views per layout, shared by the Home holders.
 */
public final class ItemGroupView {
	private final SparseArray<LinkedList<View>> pool = new SparseArray<LinkedList<View>>();

	/**
	 * Empties the container. Up to count of its views are kept for obtainView(layout, ...).
	 */
	public void recycleViews(ViewGroup container, int layout, int count) {
		LinkedList<View> views = pool.get(layout);
		if (views == null) {
			views = new LinkedList<View>();
			pool.put(layout, views);
		}
		for (int i = 0; i < container.getChildCount() && views.size() < count; i++) {
			views.add(container.getChildAt(i));
		}
		container.removeAllViews();
	}

	/**
	 * Returns a kept view of the layout, or a newly inflated one.
	 */
	public View obtainView(int layout, LayoutInflater inflater) {
		LinkedList<View> views = pool.get(layout);
		if (views != null && !views.isEmpty()) {
			return views.poll();
		}
		return inflater.inflate(layout, null);
	}
}
