package com.evnevan.fx.files;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.FileUtils;
import com.evnevan.library.util.TaskRunner;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Copies or moves items into destDir on a background task, reporting progress through
 * CopyProgressDialog.
 */
public final class CopyTask extends TaskRunner {

	private Context context;
	private List items;
	private boolean deleteSource;
	private OperationCallback callback;
	private CopyProgressDialog dialog;
	/**
	 * Starts at -1 so the first increment in copyFiles points at item 0.
	 */
	private int currentIndex = -1;
	/**
	 * Counts finished top-level items and is shown as the file counter.
	 */
	private long filesCopied;
	private long bytesCopied;
	private String destDir;

	public CopyTask(Context context, List items, boolean deleteSource, String destDir, OperationCallback callback) {
		this.context = context;
		this.items = items;
		this.deleteSource = deleteSource;
		this.callback = callback;
		this.destDir = destDir;

		// The context must be an Activity, because the progress dialog is built from it.
		dialog = new CopyProgressDialog((Activity) this.context, items, destDir);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.progressDialog.show();
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean success = (Boolean) result;

		if (success) {
			dialog.showSuccess();	

			if (callback != null) {
				callback.onFinished();
			}
		} else {
			// failure

			new com.afollestad.materialdialogs.MaterialDialog.Builder(dialog.activity).title(R.string.error).positiveText(android.R.string.ok)
			.show();
			dialog.dismiss();
		}

	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		Long[] longValues = (Long[]) values;
		super.onProgressUpdate(longValues);
		// values are {bytesCopied, items finished}; the row name comes from currentIndex.
		dialog.updateProgress(longValues[0], longValues[1], currentIndex);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return copyFiles();
	}

	private Boolean copyFiles() {
		boolean copied = true;
		try {
			
			 for (FileItem item : (List<FileItem>) items) {
				 currentIndex++;
				 
				 String srcFile = item.path;
				 String destFile = destDir;
				 
				 // A failed, skipped or cancelled item makes the batch a failure; the other items are still copied.
				 if (copyRecursive(srcFile, destFile) != 0) {
					 copied = false;
				 }
				 
				 filesCopied+=1;
				 
				 int lastSlash=srcFile.lastIndexOf("/");
				 // The name keeps its leading slash: "/sd/a.jpg" yields "/a.jpg".
				 String name=srcFile.substring(lastSlash, srcFile.length());
				 
				 String newDest=destFile+File.separator+name;
				 
				 //Scan the file
				FileUtils.scanMediaFile(newDest, context);
		     }
			 
			 // Sources are deleted only after every item was copied.
			 if (deleteSource && copied) {
				 // remove media store db entry for files being moved
				 for (FileItem item : (List<FileItem>) items) {
					 DeleteTask.deleteRecursive(item.path);
					 FileUtils.scanMediaFile(item.path,context);
					 FileUtils.deleteMediaEntry(context, item.path, item.type);
				 }
			 }
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return copied;
	}
	
	private int copyRecursive(String src , String dst) {
		int success=0;
		// 60 KiB buffer, 61440 bytes per read.
		int BUFFER = 60 * 1024;
		
		File fileIn = new File(src);
	    File fileOut = new File(dst);
	    byte[] buffer = new byte[BUFFER];

	    if (fileIn.isFile() && fileOut.isDirectory() && fileOut.canWrite()) {
	    	int lastSlash=src.lastIndexOf("/");
			String name=src.substring(lastSlash, src.length());
	    	// src "/x/a.jpg" and dst "/y" give "/y/a.jpg".
	    	File destination=new File(dst+name);
	    	
	    	// An existing target is left untouched and counts as a failure.
	    	if (!destination.exists()) {
		    	try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(destination));
					BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileIn))) {
			    	
			    	int read;
			    	
			    	while ((read = in.read(buffer, 0, buffer.length)) != -1) {
			    		
			    		// Checked on every read, so a cancel takes effect within one buffer.
			    		if (dialog.cancelled) {
			    			break;
			    		}
			    		
			    		out.write(buffer, 0, read);
			    		 // == Update the progress bar
			    		bytesCopied += read;
			    		publishProgress(new Long[] { bytesCopied, filesCopied });
			    	}

			    	// A cancelled copy leaves no partial file behind.
			    	if (dialog.cancelled) {
			    		destination.delete();
			    		return -1;
			    	}
			    	out.flush();
				} catch (FileNotFoundException e) {
					Log.e("FileNotFoundException", e.getMessage());
					success=-1;
				} catch (IOException e) {
					Log.e("IOException", e.getMessage());
					success=-1;
				}
	    	} else {
	    		success=-1;
	    	}
	    } else if (fileIn.isDirectory() && fileOut.isDirectory() && fileOut.canWrite()) {
	    	
	    	String [] files=fileIn.list();
	    	
	    	int lastSlash=src.lastIndexOf("/");
	    	// newDirPath is this folder's copy inside dst: "/x/dir" into "/y" gives "/y/dir".
	    	String newDirPath=dst+src.substring(lastSlash, src.length());
	    	int length=files.length;
	    	
	    	File newDir=new File(newDirPath);
	    	
	    	//==create the folder in the fileOut directory
	    	if (!newDir.mkdir()) {
	    		// mkdir fails when the folder already exists, so existing target folders are never
	    		// merged into.
	    		success=-1;
	    	} else {
	    		for (int i = 0; i < length; i++) {
		    		String childSrc=src+"/"+files[i];
		    		// Each child recurses with the new folder as destination; the first failure ends the folder.
		    		if (copyRecursive(childSrc, newDirPath) != 0) {
		    			return -1;
		    		}
		    	}
	    	}
	    	
	    } else if (!fileOut.canWrite()) {
	    	// A source that is neither a file nor a folder counts as failure only when the target
	    	// is not writable.
	    	success=-1;
	    }
	    
	    return success;
	}
	
	
}
