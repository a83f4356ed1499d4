/*
 * Runnable that rebuilds the apps table even when it is already initialized.
 */
package com.evnevan.fx.db;

public final class ForceSyncRunnable implements Runnable {
	final AppsDbManager owner;

	public ForceSyncRunnable(AppsDbManager paramAppsDbManager) {
		this.owner = paramAppsDbManager;
	}

	@Override
	public final void run() {
		owner.syncApps(true);
	}
}
