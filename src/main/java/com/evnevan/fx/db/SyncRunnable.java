/*
 * Runnable calling syncApps(false), which rebuilds only until one save succeeds.
 */
package com.evnevan.fx.db;

public final class SyncRunnable implements Runnable {
	final AppsDbManager owner;

	public SyncRunnable(AppsDbManager paramAppsDbManager) {
		this.owner = paramAppsDbManager;
	}

	@Override
	public final void run() {
		owner.syncApps(false);
	}
}
