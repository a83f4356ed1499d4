/*
 * Pairs a poll for cancellation, isAborted, with a notification, onAborted.
 */
package com.evnevan.fx.files;

public interface TaskCallback {
	public boolean isAborted();
	public void onAborted();
}
