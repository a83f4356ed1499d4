/*
 * Deletes the selected items off the UI thread behind a non-cancelable loading dialog.
 * doInBackground walks the items, deletes each path recursively and updates the media store; any
 * exception turns the result into false. onPostExecute runs the callback only on success and
 * closes the dialog either way. deleteRecursive is static and is also used by CopyTask to remove
 * moved sources.
 */
package com.evnevan.fx.files;

import android.app.ProgressDialog;
import android.content.Context;

import com.evnevan.fx.R;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.library.util.FileUtils;
import com.evnevan.library.util.TaskRunner;

import java.io.File;
import java.util.List;

public final class DeleteTask extends TaskRunner {

	ProgressDialog progressDialog;
	Context context;
	List items;
	OperationCallback callback;
	
	@Override
	protected void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		
		if (success && callback != null) {
			callback.onFinished();
		}
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog.setCancelable(true);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return deleteFiles();
	}

	DeleteTask(Context context, List items, OperationCallback callback) {
		this.context = context;
		this.items = items;
		this.callback = callback;
		progressDialog = new ProgressDialog(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setMessage(context.getString(R.string.loading) + "...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	private Boolean deleteFiles() {
		try {
		for (FileItem item : (List<FileItem>) items) {
			// Items of type 1 are left alone.
			if (item.type != 1) {
				deleteRecursive(item.path);
				FileUtils.scanMediaFile(item.path,context);
				FileUtils.deleteMediaEntry(context, item.path, item.type);
			}
	     }	
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Deletes a file, or a folder's contents depth first and then the folder; returns -1 for a
	 * missing or inaccessible path or a folder that still exists afterwards, else 0.
	 */
	static int deleteRecursive(String src) {
		int success=0;
		
		File fileOut = new File(src);
	    
		if (fileOut.exists() && fileOut.isFile() && fileOut.canWrite()) {
			fileOut.delete();
		} else  if (fileOut.exists() && fileOut.isDirectory() && fileOut.canRead()) {
	    	
	    	String [] files=fileOut.list();
	    	
	    	int length;
	    	
	    	// A null listing skips the child loop and goes straight to the final delete attempt.
	    	if (files != null && files.length==0) {
		    		fileOut.delete();
		    		return success;
	    	} else if (files != null && files.length>0){
		    		length=files.length;
		    		
			    	for (int i = 0; i < length; i++) {
			    		
			    		File file=new File(fileOut.getAbsolutePath()+"/"+files[i]);
			    		
			    		// Children's results are not checked; a child left behind makes the
			    		// folder's own delete fail, which gives -1.
			    		if (file.isDirectory()) {
			    			deleteRecursive(file.getAbsolutePath());
			    		} else if (file.isFile()) {
			    			file.delete();
			    		}
			    	}
			    	
	    	}

	    	if (fileOut.exists() && fileOut.delete()) {
	    		
	    	} else {
	    		success=-1;
	    	}
	    	
	    } else {
	    	success=-1;
	    }
	    
	    return success;
	}
}
