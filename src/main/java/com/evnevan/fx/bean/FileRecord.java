package com.evnevan.fx.bean;

import java.util.ArrayList;

public final class FileRecord {
	public final long rowId;
	public final String name;
	public final String path;
	public final long size;
	public final int sortOrder;
	public final int count;

	/**
	 * The no-argument form marks every field as unset: numbers are -1 and strings are empty.
	 */
	public FileRecord() {
		rowId = -1L;
		name = "";
		path = "";
		size = -1L;
		sortOrder = -1;
		count = -1;
	}

	public FileRecord(long id, String name, String path, long size, int order, int count) {
		this.rowId = id;
		this.name = name;
		this.path = path;
		this.size = size;
		this.sortOrder = order;
		this.count = count;
	}

	public ArrayList items;
}
