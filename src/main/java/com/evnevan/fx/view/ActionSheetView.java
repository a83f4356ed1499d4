package com.evnevan.fx.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnevan.fx.R;

/**
 * The bottom sheet's content: the title, the icon if one is set, and one row per action. A row
 * click hands its action to the builder's listener.
 */
public final class ActionSheetView extends LinearLayout {

	ActionSheetView(ActionSheetBuilder builder) {
		super(builder.context);
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(builder.context);
		inflater.inflate(R.layout.action_sheet, this, true);

		TextView titleView = (TextView) findViewById(R.id.action_sheet_title);
		titleView.setText(builder.title);
		ImageView iconView = (ImageView) findViewById(R.id.action_sheet_icon);
		if (builder.iconRes != -1) {
			iconView.setImageResource(builder.iconRes);
		} else {
			iconView.setVisibility(View.GONE);
		}

		LinearLayout itemsLayout = (LinearLayout) findViewById(R.id.action_sheet_items);
		final ActionListener listener = builder.listener;
		for (final ActionItem item : builder.items) {
			TextView row = (TextView) inflater.inflate(R.layout.action_sheet_item, itemsLayout, false);
			row.setText(item.title);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onActionSelected(item);
				}
			});
			itemsLayout.addView(row);
		}
	}
}
