package com.evnevan.fx.view;

/**
 * One action of the bottom sheet or the More popup. Ids are ContextMenuFactory's.
 */
public final class ActionItem {
	public final String title;
	public final int id;
	/** Whether choosing the action ends the selection. */
	public final boolean clearsSelection;

	public ActionItem(String title, int id, boolean clearsSelection) {
		this.title = title;
		this.id = id;
		this.clearsSelection = clearsSelection;
	}
}
