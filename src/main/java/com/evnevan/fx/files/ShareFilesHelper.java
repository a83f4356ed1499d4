package com.evnevan.fx.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;

/**
 *  
 * Helper used to implement "Share Files" function, the share files progress is 
 * displayed in a {@link CommonDialog}. The sharing Intent is created by 
 * {@link #createShareIntent(Context, ArrayList)}, the sharing text description is 
 * created by {@link #buildShareText(Context, ArrayList)} using following steps:
 * 	 = if no item given, then the app's own store page is used;
 * 	 = else if only one item given, then use following format:
 * 	 		"https://play.google.com/store/apps/details?id=%packageName \n\n (share via %appName %appLink)"
 * 	 = else multiple items given, same format with multi packageNames, 
 * 	 		such as {
 * 	 	  		"https://play.google.com/store/apps/details?id=%packageName1 \n\n"
 * 				"https://play.google.com/store/apps/details?id=%packageName2 \n\n"
 * 				"https://play.google.com/store/apps/details?id=%packageName3 \n\n"
 * 				"(share via %appName %appLink)" 
 * 			}
 *
 */
public final class ShareFilesHelper {
	// packages constants
	private static final String[] excludedPackages = {"com.tencent.mm"};
	
	// variables
	long totalBytes = 0;
	/**
	 * doneBytes and totalBytes are byte counts, and finishShare resets both to 0.
	 */
	long doneBytes = 0;
	Activity activity;
	TextView titleView;
	TextView fileNameView;
	TextView percentView;
	ProgressBar progressBar;
	CommonDialog progressDialog;
	ArrayList fileItems;
	Handler handler;

	/**
	 * ShareHandler is a Handler bound to the creating thread's Looper, so construct this on a
	 * thread that has one, normally the UI thread.
	 */
	public ShareFilesHelper(Activity activity) {
		this.handler = new ShareHandler(this);
		this.activity = activity;
	}
	
	// Super share files method, after the function called, the proper intent will be 
	// returned according to the sharing target files selected, or null if there are none
	static Intent createShareIntent(Context context, ArrayList files) {
		// Returns null for a null or empty list. One item uses ACTION_SEND with a single stream;
		// more items use ACTION_SEND_MULTIPLE with a list.
		Intent intent = null;
		
		if (files != null && files.size() != 0) {
			if (files.size() > 1) {
				intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			} else {
				intent = new Intent(Intent.ACTION_SEND);
			}

			final String title = context.getString(R.string.share_files_title);
			ArrayList appItems = new ArrayList();
			// Only non-null items with type == 1 feed the share text.
			for (Object fileObject : files) {
				FileItem fileItem = (FileItem) fileObject;
				if (fileItem != null
						&& fileItem.type == 1) {
					appItems.add(fileItem);
				}
			}
			intent.putExtra(Intent.EXTRA_TITLE, title);
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
			intent.putExtra(Intent.EXTRA_TEXT,
					buildShareText(context, appItems));

			// UriList
			ArrayList uris = new ArrayList();
			for (Object fileObject : files) {
				FileItem fileItem = (FileItem) fileObject;
				File file = new File(fileItem.path);
				uris.add(Uri.fromFile(file));
			}
			if (files.size() > 1) {
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			}
			else {
				intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) uris.get(0));
			}
			intent.setType("*/*");
		}

		return intent;
	}
	
	/**
	 * An empty list returns only the app's own store link. Otherwise the result is one line per
	 * item's packageName, followed by a "(share via ...)" line.
	 */
	private static String buildShareText(Context context, ArrayList files) {
		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String appLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		String shareText = appLink;
		
		if (files.size() != 0) {
			if (files.size() == 1) {
				StringBuffer builder = new StringBuffer();
				builder.append("https://play.google.com/store/apps/details?id="+((FileItem)files.get(0)).packageName + " \n\n");
				builder.append("(share via " + appName + "  " + appLink + ")");
				shareText = builder.toString();
			} else {
				StringBuffer builder = new StringBuffer();
				for (int i = 0; i < files.size(); i++) {
					builder.append("https://play.google.com/store/apps/details?id="+((FileItem)files.get(i)).packageName + " \n\n");
				}

				builder.append("(share via " + appName + "  " + appLink + ")");
				shareText = builder.toString();
			}
		}
		
		return shareText;
	}
	
	/**
	 * progress is both an index into fileItems and the count shown. An out-of-range index is
	 * caught and logged.
	 */
	protected final void updateProgress(int progress) {
		try {
			this.fileNameView.setText(((FileItem) this.fileItems.get(progress)).name);
			// Shows the step as a fraction, so progress 2 of 5 items reads "2/5".
			this.percentView.setText(progress + "/" + this.fileItems.size());
			
			// Both values are divided by 1000 to fit the int range: 5,000,000,000 bytes becomes a
			// max of 5,000,000.
			this.progressBar.setMax(Long.valueOf(this.totalBytes / 1000L).intValue());
			this.progressBar.setProgress(Long.valueOf(this.doneBytes / 1000L).intValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing unless progressDialog exists. The dialog is dismissed before the share activity
	 * starts, and the stream extras are rebuilt, skipping null items and items with an empty path.
	 */
	protected final void finishShare(Context context, Intent intent, ArrayList files) {
		if (this.progressDialog != null) {
			CommonDialog dialogView = this.progressDialog;
			if (dialogView.dialog != null) {
				dialogView.dialog.dismiss();
			}
			
			// Rebuilding the stream, starting the share and resetting state below happen only when
			// both files and intent are non-null.
			if (files != null && intent != null) {
				ArrayList uris = new ArrayList();
				
				for(Object fileObject : files) {
					FileItem fileItem = (FileItem)fileObject;
					if (fileItem != null && !TextUtils.isEmpty(fileItem.path)) {
						File file = new File(fileItem.path);
						
						uris.add(Uri.fromFile(file));
					}
				}
				
				if (files.size()>1) {
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				}
				else if (!uris.isEmpty()) {
					intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) uris.get(0));
				}

				// start share intent
				if (intent != null) {
					try {
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				//reset
				this.progressDialog = null;
				this.totalBytes = 0;
				this.doneBytes = 0;
				this.fileItems = null;
			}
		}
	}

}
