package com.evnevan.fx.bean;

import java.util.ArrayList;

public final class FolderInfo {
	public final long id;
	public final String name;
	public final int itemCount;
	public final int position;

	public FolderInfo() {
		id = -1L;
		name = "";
		itemCount = -1;
		position = -1;
	}

	/**
	 * Arguments take position before count, the reverse of the field order.
	 */
	public FolderInfo(long id, String name, int position, int count) {
		this.id = id;
		this.name = name;
		this.itemCount = count;
		this.position = position;
	}

	public ArrayList children;
}
