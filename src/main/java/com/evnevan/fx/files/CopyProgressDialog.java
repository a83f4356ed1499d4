/*
 * Builds the modal progress dialog for a copy or move batch and keeps it current. The constructor
 * inflates the layout, sums the items' sizes into totalSize and fills the source, target and size
 * labels; the caller then shows progressDialog. updateProgress is fed the running byte count and
 * finished-item count, and showSuccess or dismiss closes it at the end.
 */
package com.evnevan.fx.files;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.FileUtils;

import java.util.List;

public final class CopyProgressDialog {

	Activity activity;
	
	private View progressLayout;

	/**
	 * Set true by the Cancel button and read by the copy loop, which then stops.
	 */
	boolean cancelled;
	
	private LayoutInflater inflater;
	
	private ProgressBar progressBar;
	
	private TextView titleView;
	
	private TextView percentView;
	
	private TextView progressNumView;
	
	private TextView namesView;
	
	private TextView sizeView;
	
	private TextView fromPathView;
	
	private TextView toPathView;
	
	private List items;
	
	private long totalSize;
	
	private String destPath;
	
	private ViewGroup progressView;
	
	com.afollestad.materialdialogs.MaterialDialog progressDialog;
	
	public CopyProgressDialog(Activity activity, List items, String destPath) {
		this.activity = activity;
		this.items = items;
		this.destPath = destPath;
		
		initViews();
	}

	private void initViews() {

		inflater = LayoutInflater.from(activity);
		
		progressView = (ViewGroup) inflater.inflate(R.layout.copy_file_progress_layout, null);
		
		// Not cancelable and not auto-dismissed, so Back, outside touches and the Cancel button
		// all leave it open; Cancel only raises the cancelled flag.
		progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).cancelable(false).autoDismiss(false).
				customView(progressView, false).negativeText(android.R.string.cancel).onNegative(new CopyCancelListener(this)).build();
		
		progressBar = (ProgressBar) progressView.findViewById(R.id.copy_progressbar);
		
		titleView = (TextView) progressView.findViewById(R.id.copy_files_title);
		
		progressLayout = progressView.findViewById(R.id.copy_files_progress_layout);

		namesView = (TextView) progressView.findViewById(R.id.copy_files_names);

		sizeView = (TextView) progressView.findViewById(R.id.copy_files_size);

		fromPathView = (TextView) progressView.findViewById(R.id.copy_files_from_path);
		
		toPathView = (TextView) progressView.findViewById(R.id.copy_files_to_path);
		
		percentView = (TextView) progressView.findViewById(R.id.copy_files_progress);
		
		progressNumView =  (TextView) progressView.findViewById(R.id.copy_files_progress_num);
		
		progressLayout.setVisibility(View.VISIBLE);
		
		progressBar.setMax(100);
		
		long size = 0;
		
		StringBuilder pathBuilder = new StringBuilder();
		
		StringBuilder nameBuilder = new StringBuilder();
		
		// totalSize is the sum of the items' size fields and is the denominator of the percentage.
		for (FileItem item : (List<FileItem>) items) {
			
			size += item.size;
			
			pathBuilder.append(item.path + ",");
			
			nameBuilder.append(item.name + ",");
		}
		
		totalSize = size;
		
		// Joins the paths with commas and trims the trailing one: "/a" and "/b" give "/a,/b".
		// Skipped for an empty list.
		if (pathBuilder.length() > 0) {
			fromPathView.setText(pathBuilder.substring(0, pathBuilder.length()-1).toString());
		}
		
		toPathView.setText(destPath);

		// nameBuilder is non-empty whenever there is at least one item, so the count and total
		// size show only then.
		if (nameBuilder.length() > 0) {
			sizeView.setText(activity.getString(R.string.copy_files_size,
					items.size(),
					FileUtils.formatFileSize(totalSize)));
		}
	}

	public void dismiss() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public void updateProgress(long bytesRead, long fileIndex, int currentIndex) {
		// Percent of the whole batch, not of the current file. Multiplying first keeps integer
		// precision: 30 of 120 bytes gives 25, not 0. Empty files alone are done at once.
		int percent = totalSize == 0 ? 100 : (int) (100 * bytesRead / totalSize);
		progressBar.setProgress(percent);
		percentView.setText(percent + "%");
	
		// Labels change only while bytes remain; the last chunk, which makes bytesRead equal
		// totalSize, leaves the previous file name and counter shown.
		if (bytesRead != totalSize) {
			namesView.setText(((FileItem)items.get(currentIndex)).name);
			progressLayout.setVisibility(View.VISIBLE);
			progressDialog.setCancelable(false);
			progressNumView.setText(fileIndex + "/" + items.size());
		}
	}

	/**
	 * Opens a separate OK dialog first, so the result stays on screen after the progress dialog
	 * closes.
	 */
	public void showSuccess() {
		new com.afollestad.materialdialogs.MaterialDialog.Builder(activity).title(R.string.success).positiveText(android.R.string.ok)
					.show();
		dismiss();
	}

}
