/*
 * Copies an app's apk into FileUtils.getBackupDirectory() as name_versionTag.apk on a TaskRunner.
 * onPreExecute shows a non-cancelable progress dialog, doInBackground runs backupApp, and
 * onPostExecute shows a toast for the result and dismisses the dialog. The constructor sets
 * callback to null and nothing in this class assigns it, so the dialog and toast branches are the
 * ones taken. outputFileName is written on the background thread and read afterwards in
 * onPostExecute.
 */
package com.evnevan.fx.actions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.SortableItem;
import com.evnevan.library.util.FileUtils;
import com.evnevan.library.util.TaskRunner;
import com.evnevan.library.util.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class BackupAppTask extends TaskRunner {

	private BackupCallback callback;
	private Activity activity;
	private String sourcePath;
	private String appName;
	private String outputFileName;
	private String versionTag;
	/**
	 * Created in onPreExecute, then dismissed and reset to null in onPostExecute.
	 */
	public ProgressDialog progressDialog;

	/**
	 * backupApp returns only RESULT_FAILURE or RESULT_SUCCESS; onPostExecute handles RESULT_CACHED
	 * the same way as success.
	 */
	public static int RESULT_FAILURE = 0;
	public static int RESULT_CACHED  = 1;
	public static int RESULT_SUCCESS = 2;

	/**
	 * sourcePath is the apk to copy. name is used in the dialog text and the file name, and
	 * versionTag is appended to the file name.
	 */
	public BackupAppTask(Activity acivity, String sourcePath, String name, String versionTag) {
		this.sourcePath = sourcePath;
		this.appName    = name;
		this.activity   = acivity;
		this.versionTag = versionTag;
		this.callback   = null;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (callback == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(activity.getString(R.string.backup_app,
					appName + "..."));
			// The dialog is built first but shown only if the activity is still running.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			progressDialog.show();
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return backupApp(sourcePath, appName);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// obj is backupApp's int, boxed; comparing it with the int constants unboxes it.
		Integer result = (Integer) obj;
		super.onPostExecute(result);

		if (callback == null) {
			if (result == RESULT_FAILURE) {
				Toast.makeText(activity,
						activity.getString(R.string.backup_app_fail),
						Toast.LENGTH_LONG).show();
			} else if (result == RESULT_SUCCESS || result == RESULT_CACHED) {
				// outputFileName is set only on success, so the toast shows the full path of the
				// backup file.
				if (!TextUtils.isEmpty(outputFileName)) {
					Toast.makeText(activity,
							FileUtils.getBackupDirectory() + "/" + outputFileName,
							Toast.LENGTH_LONG).show();
				}
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	/**
	 * Succeeds either by copying source or by finding an existing readable apk under the target
	 * name. Returns RESULT_FAILURE for null arguments or any exception. outputFileName is set only
	 * on success.
	 */
	private int backupApp(String source, String name) {
		int result = RESULT_FAILURE;
		SortableItem cachedApk = null;

		if (source == null || name == null) {
			return result;
		}

		// Removing spaces and slashes keeps the label to one path segment, so "My App/Pro" becomes
		// "MyAppPro".
		name = name.replaceAll(" ", "").replace("/", "");

		File dir = Environment.getExternalStorageDirectory();
		dir = new File(FileUtils.getBackupDirectory());
		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {

			InputStream in = null;
			OutputStream out = null;

			File sourceFile = new File(source);
			sourceFile.length();
			// For example, name "MyApp" with versionTag "1.2" gives MyApp_1.2.apk in the backup
			// directory.
			File destFile = new File(dir, "/" + name + "_" + versionTag + ".apk");

			// a backup file already exists: reuse it if it can be read as an apk
			if (destFile.exists()) {
				Context context = this.activity;
				String absolutePath = destFile.getAbsolutePath();
				SortableItem apkInfo = new SortableItem();
				PackageManager pm = context.getPackageManager();
				if (absolutePath != null) {
					// getPackageArchiveInfo returns null when the file cannot be parsed as an apk.
					// In that case cachedApk stays null and the copy below replaces the file.
					PackageInfo archiveInfo = pm.getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES);
					if (archiveInfo != null) {
						ApplicationInfo appInfo = archiveInfo.applicationInfo;
						// loadLabel reads the label from the archive's resources, so both source
						// paths must point at the file on disk.
						appInfo.sourceDir = absolutePath;
						appInfo.publicSourceDir = absolutePath;
						apkInfo.appName = appInfo.loadLabel(pm).toString();
						apkInfo.packageName = appInfo.packageName;
						apkInfo.versionName = archiveInfo.versionName == null ? "0" : archiveInfo.versionName;
						apkInfo.versionCode = archiveInfo.versionCode;
						apkInfo.apkPath = absolutePath;
						File apkFile = new File(absolutePath);
						if (apkFile.exists()) {
							apkInfo.size = FileUtils.formatFileSize(apkFile.length());
							apkInfo.sizeRaw = apkFile.length();
							apkInfo.lastModify = TimeUtils.formatDate(apkFile.lastModified());
							apkInfo.lastModifyRaw = apkFile.lastModified();
						}
					} else {
						apkInfo = null;
					}
					cachedApk = apkInfo;
				}
				// Only parsability is checked; the version is already part of the file name.
				if (cachedApk != null) {
					outputFileName = destFile.getName();
					return RESULT_SUCCESS;
				}
			}

			in  = new FileInputStream(sourceFile);
			// FileOutputStream truncates an existing destFile, so an unreadable earlier backup is
			// overwritten.
			out = new FileOutputStream(destFile);
			byte[] buffer = new byte[2048];
			int length = 0;
			try {
				// Copies in 2048-byte chunks until read returns -1.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
					if (callback != null) {
					}
				}
			} finally {
				// Both streams are closed even when a write throws; that exception then reaches
				// the outer catch and the result stays RESULT_FAILURE.
				in.close();
				out.close();
			}

			result = RESULT_SUCCESS;
			outputFileName = destFile.getName();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
