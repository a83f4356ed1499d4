/*
 * Holds the state behind one file list: the entry names the adapter shows, the directory history,
 * select mode and the running thumbnail task. The constructor pushes the root onto the history
 * stack unless it is already on top and loads its entries; updateList later swaps the names in
 * place and notifies the adapter and listener, so adapter must be set first.
 */
package com.evnevan.fx.files;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public final class FileBrowser implements View.OnClickListener {

	final Context context;

	public FileListAdapter adapter;

	int topMargin;

	public Listener listener;

	final DirectoryNavigator history;
	
	private boolean cancelled = false;

	public boolean selectMode = false;
	
	private boolean checkingAll = false;
	
	public boolean navigable = true;

	private ArrayList sourceItems;

	ArrayList names;

	private ThumbnailLoader loadTask;
	
	private int selectedIndex = -1;

	public FileBrowser(Context context, DirectoryNavigator history, String pathRootDir) {
		this.context = context;
		this.history = history;

		String newDir = pathRootDir;
		String oldDir = (String) history.pathStack.peek();
		
		if (oldDir== null || !newDir.equals(oldDir)) {
			history.pathStack.push(newDir);
		} 

		ArrayList list = history.loadEntries((String) history.pathStack.peek());
		
		names = new ArrayList(list);
	}

	public static ArrayList getSourceItems(FileBrowser browser) {
		return browser.sourceItems;
	}

	
	/**
	 * names is the same list the adapter was built on, so it is refilled rather than replaced.
	 */
	public void updateList(ArrayList items) {
		if (!names.isEmpty()) {
			names.clear();
		}
		
		for (String item : (ArrayList<String>)items) {
			names.add(item);
		}
		
		adapter.notifyDataSetChanged();
		
		if (listener != null) {
			listener.onListUpdated(selectMode);
		}
	}
	
	public void cancelTask() {
		if (loadTask != null) {
			loadTask.cancelled = true;
			loadTask = null;
		}
	}

	@Override
	public void onClick(View v) {
	}

}
