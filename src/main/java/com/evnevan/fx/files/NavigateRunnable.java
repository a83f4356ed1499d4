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
		// The old loader is stopped before the new entries replace names.
		clickListener.owner.browser.cancelTask();
		
		ArrayList items = clickListener.owner.browser.history.loadEntries(clickListener.file.getAbsolutePath());
		clickListener.owner.browser.updateList(items);

		// Set after updateList; getView reads it, so rows must not be drawn in between.
		clickListener.owner.browser.history.currentPath = clickListener.file.getAbsolutePath();
		
		if (clickListener.owner.browser.listener != null) {
			clickListener.owner.browser.listener.setLoading(clickListener.owner.browser.selectMode);
		}
	}
	
}
