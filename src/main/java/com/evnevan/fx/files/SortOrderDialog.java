/*
 * Builds a dialog of six sort rows, each with a radio button, and checks the row whose code, 0 to
 * 5, is stored in shared preferences for the given sortType. Clicking a row runs one of six
 * listener classes, which re-check the buttons through checkSortOption, report the code to the
 * OnSortChangedListener and dismiss the dialog. The code here only reads the preference, so the
 * new choice leaves only through the listener. The constructor builds everything, and show()
 * attaches the view and sizes the window.
 */
package com.evnevan.fx.files;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.evnevan.fx.R;

public final class SortOrderDialog {
	Activity activity;
	Dialog dialog;
	OnSortChangedListener listener;
	int sortType;
	int screenWidth;
	ViewGroup rootView;
	LayoutInflater inflater;
	
	public SortOrderDialog(Activity activity, int sortType, OnSortChangedListener listener) {
		this.activity = activity;
		this.dialog = new Dialog(this.activity, R.style.CustomDialogTheme);
		this.listener = listener;
		this.sortType = sortType;
		
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width in pixels is read once at construction and used later by show() to size the
        // window.
        this.screenWidth = metrics.widthPixels;
        
		this.inflater = LayoutInflater.from(this.activity);
		
		// dialog rootview
		this.rootView = (ViewGroup)inflater.inflate(R.layout.dialog_file_order, null);
		// layouts
		LinearLayout namea_layout = (LinearLayout)this.rootView.findViewById(R.id.item_order_namea);
		LinearLayout namez_layout = (LinearLayout)this.rootView.findViewById(R.id.item_order_namez);
		LinearLayout filesizea_layout = (LinearLayout)this.rootView.findViewById(R.id.item_order_filesizea);
		LinearLayout filesizez_layout = (LinearLayout)this.rootView.findViewById(R.id.item_order_filesizez);
		LinearLayout datea_layout = (LinearLayout)this.rootView.findViewById(R.id.item_order_datea);
		LinearLayout datez_layout = (LinearLayout)this.rootView.findViewById(R.id.item_order_datez);
		// radio button icons
		RadioButton namea_icon = (RadioButton)this.rootView.findViewById(R.id.icon_order_namea);
		RadioButton namez_icon = (RadioButton)this.rootView.findViewById(R.id.icon_order_namez);
		RadioButton filesizea_icon = (RadioButton)this.rootView.findViewById(R.id.icon_order_filesizea);
		RadioButton filesizez_icon = (RadioButton)this.rootView.findViewById(R.id.icon_order_filesizez);
		RadioButton datea_icon = (RadioButton)this.rootView.findViewById(R.id.icon_order_datea);
		RadioButton datez_icon = (RadioButton)this.rootView.findViewById(R.id.icon_order_datez);

		// add layout listeners
		namea_layout.setOnClickListener(new SortNameAscListener(this, namea_icon, namez_icon, 
				filesizea_icon, filesizez_icon, datea_icon, datez_icon));
		// Every row gets its own listener holding all six buttons, because checkSortOption needs
		// all of them to uncheck the others.
		namez_layout.setOnClickListener(new SortNameDescListener(this, namea_icon, namez_icon, 
				filesizea_icon, filesizez_icon, datea_icon, datez_icon));
		filesizea_layout.setOnClickListener(new SortSizeAscListener(this, namea_icon, namez_icon, 
				filesizea_icon, filesizez_icon, datea_icon, datez_icon));
		filesizez_layout.setOnClickListener(new SortSizeDescListener(this, namea_icon, namez_icon, 
				filesizea_icon, filesizez_icon, datea_icon, datez_icon));
		datea_layout.setOnClickListener(new SortDateAscListener(this, namea_icon, namez_icon, 
				filesizea_icon, filesizez_icon, datea_icon, datez_icon));
		datez_layout.setOnClickListener(new SortDateDescListener(this, namea_icon, namez_icon, 
				filesizea_icon, filesizez_icon, datea_icon, datez_icon));
	
		// Each sortType reads its own preference key with its own default: 0 for types 2 and 7,
		// and 5 for types 3 to 6.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
		
		switch(this.sortType) {
		case 2:
			int sortby_app = prefs.getInt("SORTBY_APP", 0);
			checkSortOption(namea_icon, namez_icon, filesizea_icon, filesizez_icon, datea_icon, 
					datez_icon, sortby_app);
			break;
		case 3:
			int sortby_image = prefs.getInt("SORTBY_IMAGE", 5);
			// Type 3 hides both size rows and leaves four choices. A stored code of 2 or 3 would
			// then leave no visible row checked.
			filesizea_layout.setVisibility(View.GONE);
			filesizez_layout.setVisibility(View.GONE);
			checkSortOption(namea_icon, namez_icon, filesizea_icon, filesizez_icon, 
					datea_icon, datez_icon, sortby_image);
			break;
		case 4:
			int sortby_audio = prefs.getInt("SORTBY_AUDIO", 5);
			checkSortOption(namea_icon, namez_icon, filesizea_icon, filesizez_icon, 
					datea_icon, datez_icon, sortby_audio);
			break;
		case 5:
			int sortby_video = prefs.getInt("SORTBY_VIDEO", 5);
			checkSortOption(namea_icon, namez_icon, filesizea_icon, filesizez_icon, 
					datea_icon, datez_icon, sortby_video);
		    break;		
		case 6:
			int sortby_doc = prefs.getInt("SORTBY_DOC", 5);
			checkSortOption(namea_icon, namez_icon, filesizea_icon, filesizez_icon, 
					datea_icon, datez_icon, sortby_doc);
			break;
		case 7:
			int sortby_file = prefs.getInt("SORTBY_FILE", 0);
			checkSortOption(namea_icon, namez_icon, filesizea_icon, filesizez_icon, 
					datea_icon, datez_icon, sortby_file);
			break;
		// Any other sortType checks no button, so all six start unchecked.
		default:
			break;
		}
	}
	
	public final void show() {
		// set view for dialog
		this.dialog.setContentView(rootView);
		this.dialog.show();

		Window window = this.dialog.getWindow();
        // Sizing follows show(), and the width is four fifths of the screen; for example, 720 px
        // gives 576 px.
        window.setLayout((this.screenWidth * 4 / 5), LayoutParams.WRAP_CONTENT); 
        window.setGravity(Gravity.CENTER);
	}
	
	static void checkSortOption(RadioButton namea_icon, RadioButton namez_icon, 
			RadioButton filesizea_icon, RadioButton filesizez_icon, RadioButton datea_icon, 
			RadioButton datez_icon, int sortCode) {
		
		// Each button is set by its own equality test, so exactly one is checked for codes 0 to 5
		// and none for any other code.
		namea_icon.setChecked(sortCode == 0);
		namez_icon.setChecked(sortCode == 1);
		filesizea_icon.setChecked(sortCode == 2);
		filesizez_icon.setChecked(sortCode == 3);
		datea_icon.setChecked(sortCode == 4);
		datez_icon.setChecked(sortCode == 5);
	}
}
