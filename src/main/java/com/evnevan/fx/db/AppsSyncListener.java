/*
 * Receives AppsDbManager sync events: start, per-package progress, then complete or error.
 */
package com.evnevan.fx.db;

public interface AppsSyncListener {

	public void onError();

	public void onProgress(int totalCount, int srcProgress);

	public void onStart(int totalCount);

	public void onComplete();
}
