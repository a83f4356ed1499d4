/*
 * Performs the delayed folder change for FolderOpenClickListener: refreshes the listener, stops
 * the thumbnail task, points history at the folder, then loads and shows its entries.
 */
package com.evnevan.fx.files;

import java.util.ArrayList;

final class NavigateRunnable implements Runnable {
	
	
	final FolderOpenClickListener clickListener;

	NavigateRunnable(FolderOpenClickListener clickListener) {
			this.clickListener = clickListener;
	}

	@Override
	public void run() {
		if (clickListener.owner.browser.listener != null) {
			clickListener.owner.browser.listener.refresh();
		}
		clickListener.owner.browser.cancelTask();
		// Set before the listing, which sorts against it; getView reads it too.
		clickListener.owner.browser.history.currentPath = clickListener.file.getAbsolutePath();
		
		ArrayList items = clickListener.owner.browser.history.loadEntries(clickListener.file.getAbsolutePath());
		clickListener.owner.browser.updateList(items);
		
		// updateList already notified the listener, so it receives onListUpdated twice per
		// navigation.
		if (clickListener.owner.browser.listener != null) {
			clickListener.owner.browser.listener.onListUpdated(clickListener.owner.browser.selectMode);
		}
	}
	
}
