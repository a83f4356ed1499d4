/*
 * Binds each directory entry name to a list row: builds the file from history.currentPath plus the
 * name, picks an icon, size text and checkbox state, and attaches click listeners that depend on
 * select mode. Rows are recycled through a ViewHolder stored as the view's tag. The listeners
 * share this adapter's selectionListener and browser and call notifyDataSetChanged after changing
 * them, which runs getView again for every visible row.
 */
package com.evnevan.fx.files;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnevan.fx.R;
import com.evnevan.library.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

public final class FileListAdapter extends ArrayAdapter {

	public ArrayList selected;
	
	/**
	 * Selection store read here for checkbox state and updated by the row listeners; while it is
	 * null nothing can be selected.
	 */
	public SelectionManager selectionListener;

	
	private String sizeText;

	public final FileBrowser browser;

	/**
	 * Binary unit thresholds for the size label; 1024 cubed still fits in an int.
	 */
	private final int kilobyte = 1024;
	private final int megabyte = kilobyte * 1024;
	private final int gigabyte = megabyte * 1024;

	public FileListAdapter(FileBrowser browser) {
		// The backing list is browser.names, so FileBrowser.updateList changes what this adapter
		// shows.
		super(browser.context, R.layout.file_select_item, browser.names);
		this.browser = browser;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// Relies on currentPath already pointing at the listed directory; NavigateRunnable sets it
		// before loading.
		String curDir = browser.history.currentPath;
		
		File file = new File(
				curDir + File.separator + (String) browser.names.get((position)));
		
		ViewHolder viewHolder;
		
		// New rows are inflated and their child views cached in a ViewHolder; recycled rows reuse
		// the cached views, so every field below must be set on each call.
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) browser.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View view = mInflater.inflate(R.layout.file_select_item,
					parent, false);
			
			// Directory-only mode uses the copy layout instead of the default one.
			if (browser.history.dirsOnly) {
				view = mInflater.inflate(R.layout.file_select_item_copy,
						parent, false);
			}
			
			
			//==Set up the view holder
			
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) view.findViewById(R.id.name);
			viewHolder.summaryView = (TextView) view.findViewById(R.id.size);
			viewHolder.leftLayout = (LinearLayout) view.findViewById(R.id.outside_checkbox);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
			viewHolder.radioButton = (RadioButton) view.findViewById(R.id.checkbox);
			viewHolder.rightLayout = (LinearLayout) view.findViewById(R.id.item_layout);
			viewHolder.divider = view.findViewById(R.id.divider);
			
			view.setTag(viewHolder);
			convertView = view;
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//==Set the icon
		if (file.isDirectory()) {
			 viewHolder.iconView.setImageResource(R.drawable.ic_folder);
		} else {
			// Pick the icon from the MIME type; images, videos and APKs get a thumbnail
			Context context = browser.context;
			String absolutePath = file.getAbsolutePath();
			ImageView iconView = viewHolder.iconView;
			if (context != null) {
				try {
					if (!TextUtils.isEmpty(absolutePath) && iconView != null) {
						File iconFile = new File(absolutePath);
						if (iconFile.exists()) {
							if (FileUtils.getMimeType(iconFile).contains("image")) {
								ImageLoader.getInstance().displayImage("file://" + absolutePath, iconView);
							} else if (FileUtils.getMimeType(iconFile).contains("audio")) {
								iconView.setImageResource(R.drawable.icon_audio);
							} else if (FileUtils.getMimeType(iconFile)
									.contains("application/vnd.android.package-archive")) {
								ImageLoader.getInstance().displayImage("apk://" + absolutePath, iconView);
							} else if (FileUtils.getMimeType(iconFile).contains("video")) {
								ImageLoader.getInstance().displayImage("file://" + absolutePath, iconView);
							} else if (FileUtils.getMimeType(iconFile).equalsIgnoreCase("text/plain")
									|| FileUtils.getMimeType(iconFile).equalsIgnoreCase("text/rtf")) {
								iconView.setImageResource(R.drawable.ic_txt);
							} else if (FileUtils.getMimeType(iconFile).equalsIgnoreCase("application/pdf")) {
								iconView.setImageResource(R.drawable.ic_pdf);
							} else if (FileUtils.getMimeType(iconFile).equalsIgnoreCase("application/msword")) {
								iconView.setImageResource(R.drawable.ic_doc);
							} else if (FileUtils.getMimeType(iconFile).equalsIgnoreCase("application/vnd.ms-excel")) {
								iconView.setImageResource(R.drawable.ic_doc);
							} else if (FileUtils.getMimeType(iconFile).equalsIgnoreCase("application/vnd.ms-powerpoint")) {
								iconView.setImageResource(R.drawable.ic_doc);
							} else if (FileUtils.getMimeType(iconFile).equalsIgnoreCase("application/zip")
									|| FileUtils.getMimeType(iconFile).equalsIgnoreCase("application/rar")) {
								iconView.setImageResource(R.drawable.ic_zip);
							} else if (FileUtils.getMimeType(iconFile).contains("epub")
									|| FileUtils.getMimeType(iconFile).contains("umd")
									|| FileUtils.getMimeType(iconFile).equalsIgnoreCase("text/xml")
									|| FileUtils.getMimeType(iconFile).equalsIgnoreCase("text/html")) {
								iconView.setImageResource(R.drawable.ic_doc);
							} else {
								iconView.setImageResource(R.drawable.ic_file_unknown);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					iconView.setImageResource(R.drawable.ic_file_unknown);
				}
			}
		}
		
		//==Set the check box
		if (browser.selectMode) {
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			viewHolder.radioButton.setVisibility(View.VISIBLE);
			// Checked state is looked up by absolute path.
			if (viewHolder.leftLayout != null && selectionListener != null && selectionListener.isSelected(file.getAbsolutePath())) {
				viewHolder.radioButton.setChecked(true);
			} else {
				viewHolder.radioButton.setChecked(false);
			}
		} else {
			viewHolder.leftLayout.setVisibility(View.GONE);
			viewHolder.radioButton.setVisibility(View.GONE);
		}
		
		// Directory-only rows hide the divider and checkbox area and get no row listeners here.
		if (browser.history.dirsOnly) {
			viewHolder.divider.setVisibility(View.GONE);
			viewHolder.leftLayout.setVisibility(View.GONE);
		} else {
			//==Set the dividers
			if (position == getCount() - 1) {
				viewHolder.divider.setVisibility(View.GONE);
			} else {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			
			
			// Listeners are created per bind because a recycled view may now show a different
			// file. In select mode left, right and checkbox clicks toggle and a long click adds;
			// outside it the left area toggles and leaves select mode, a click opens, and a long
			// click enters select mode.
			if (browser.selectMode) {
				viewHolder.leftLayout.setBackgroundResource(0);
				viewHolder.leftLayout.setOnClickListener(new SelectFileClickListener(this, file));
				viewHolder.rightLayout.setOnClickListener(new ExistingFileClickListener(this, file));
				viewHolder.radioButton.setOnClickListener(new CheckboxClickListener(this, file));
				viewHolder.rightLayout.setOnLongClickListener(new FileLongClickListener(this, file));
			} else {
				viewHolder.leftLayout.setOnClickListener(new OutsideCheckboxClickListener(this, file));
				viewHolder.rightLayout.setOnClickListener(new FolderOpenClickListener(this, file, viewHolder));
				viewHolder.rightLayout.setOnLongClickListener(new SelectLongClickListener(this, file));
			}	
			
			
		}
		
		// Example: 1536 bytes is at least kilobyte but below megabyte, so it shows "1.50 Kb ";
		// folders hide the size line.
		if (!file.isDirectory()) {
			double size = file.length();
			if (size >= gigabyte) {
				sizeText = String.format("%.2f Gb ", size / gigabyte);
			} else if (size < gigabyte && size >= megabyte) {
				sizeText = String.format("%.2f Mb ", size / megabyte);
			} else if (size < megabyte && size >= kilobyte) {
				sizeText = String.format("%.2f Kb ", size / kilobyte);
			} else {
				sizeText = String.format("%.2f bytes ", size);
			}
			
			viewHolder.summaryView.setText(sizeText);
			viewHolder.summaryView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.summaryView.setVisibility(View.GONE);
		}
		viewHolder.titleView.setText(file.getName());
		
		//==Fix the top margin of the first row
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.rightLayout.getLayoutParams();
		
		// Only the first row carries browser.topMargin; a recycled first-row view shown at another
		// position gets 0 back.
		if (position == 0 && params.topMargin != browser.topMargin) {
			params.topMargin = browser.topMargin;
		} else if (position != 0 && params.topMargin != 0) {
			params.topMargin = 0;
		}
		
		viewHolder.rightLayout.setLayoutParams(params);
	
		return convertView;
	}
	
}
