package com.evnevan.fx.bean;

public final class MediaRecord {
	public final long id;
	public final long size;
	public final long dateModified;
	public final String title;
	public final String displayName;
	public final String mimeType;
	public final int width;
	public final int height;
	public final String path;
	public final long duration;
	public final String album;

	/**
	 * Placeholder record: numbers are -1 and strings are empty, except duration, which defaults to
	 * 0 instead of -1.
	 */
	public MediaRecord() {
		id = -1L;
		size = -1L;
		dateModified = -1L;
		title = "";
		displayName = "";
		mimeType = "";
		width = -1;
		height = -1;
		path = "";
		duration = 0L;
		album = "";
	}

	/**
	 * Arguments follow the field declaration order exactly.
	 */
	public MediaRecord(long id, long size, long dateModified, String title, String displayName,
	                         String mimeType, int width, int height, String path, long duration,
	                         String album) {
		this.id = id;
		this.size = size;
		this.dateModified = dateModified;
		this.title = title;
		this.displayName = displayName;
		this.mimeType = mimeType;
		this.width = width;
		this.height = height;
		this.path = path;
		this.duration = duration;
		this.album = album;
	}
}
