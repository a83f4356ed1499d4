/*
 * Immutable media file row holding ids, tag text, duration, track number, file path, size, file
 * name and modification time, all fixed at construction.
 */
package com.evnevan.fx.bean;

public final class MediaRecord {
	public final long id;
	public final long albumId;
	public final int artistId;
	public final String title;
	public final String artist;
	public final String album;
	public final int duration;
	public final int track;
	public final String path;
	public final long size;
	public final String name;
	/** Last modified, in milliseconds. */
	public final long date;

	/**
	 * Empty record: ids, track, size and date are -1 and strings empty, but duration is 0 rather
	 * than -1.
	 */
	public MediaRecord() {
		id = -1L;
		albumId = -1L;
		artistId = -1;
		title = "";
		artist = "";
		album = "";
		duration = 0;
		track = -1;
		path = "";
		size = -1L;
		name = "";
		date = -1L;
	}

	/**
	 * Arguments map one to one onto the fields in declaration order.
	 */
	public MediaRecord(long id, long albumId, int artistId, String title, String artist,
	                         String album, int duration, int track, String path, long size,
	                         String name, long date) {
		this.id = id;
		this.albumId = albumId;
		this.artistId = artistId;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.duration = duration;
		this.track = track;
		this.path = path;
		this.size = size;
		this.name = name;
		this.date = date;
	}
}
