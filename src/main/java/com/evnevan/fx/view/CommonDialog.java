/*
 * Builds a title-less dialog in code: a vertical root holding a title, a message, a caller-filled
 * content column and a horizontal bar of three buttons split by two dividers. Every view is a
 * public final field, so callers set text, listeners and visibility on them directly.
 */
package com.evnevan.fx.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog: title, message, a content area the caller fills, and a bar of three buttons
 * with dividers. The caller hides what it leaves empty and shows the dialog.
 */
public final class CommonDialog {
	public final Dialog dialog;
	public final TextView titleView;
	public final TextView messageView;
	public final LinearLayout contentLayout;
	public final LinearLayout buttonLayout;
	public final Button firstButton;
	public final View firstDivider;
	public final Button secondButton;
	public final View secondDivider;
	public final Button thirdButton;
	public final int screenWidth;

	public CommonDialog(Activity activity) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(activity);
		messageView = new TextView(activity);
		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout = new LinearLayout(activity);
		firstButton = new Button(activity);
		firstDivider = new View(activity);
		secondButton = new Button(activity);
		secondDivider = new View(activity);
		thirdButton = new Button(activity);
		root.addView(titleView);
		root.addView(messageView);
		root.addView(contentLayout);
		root.addView(buttonLayout);
		// Each button is 0 wide with weight 1, so the three share what the 1-pixel dividers leave:
		// a 302-pixel bar gives each button 100 pixels.
		buttonLayout.addView(firstButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttonLayout.addView(firstDivider, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
		buttonLayout.addView(secondButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttonLayout.addView(secondDivider, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
		buttonLayout.addView(thirdButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		dialog = new Dialog(activity);
		// The no-title feature has to be requested before setContentView; Android throws if a
		// window feature is requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		// Width in pixels is read once here and is not updated if the screen later rotates.
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
	}
}
