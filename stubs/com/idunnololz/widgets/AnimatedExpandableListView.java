/*
 * Stand-in for com.idunnololz:AnimatedExpandableListView, which no registry serves here.
 * Only the members the app calls: the groups expand and collapse at once (no animation), and the
 * adapter hands getChildView/getChildrenCount on to getRealChildView/getRealChildrenCount.
 */
package com.idunnololz.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

public class AnimatedExpandableListView extends ExpandableListView {

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		return expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		return collapseGroup(groupPos);
	}

	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}
