/*
 * Immutable album row holding ids, names, song count and first year, plus a public mutable untyped
 * items list.
 */
package com.evnevan.fx.bean;

import java.util.ArrayList;

public final class AlbumRecord {
	public final long rowId;
	public final String name;
	public final String artist;
	public final long artistId;
	public final int songCount;
	public final int firstYear;

	/**
	 * Empty record: ids and counts are -1, strings are empty.
	 */
	public AlbumRecord() {
		rowId = -1L;
		name = "";
		artist = "";
		artistId = -1L;
		songCount = -1;
		firstYear = -1;
	}

	public AlbumRecord(long id, String name, String artist, long artistId, int songCount, int firstYear) {
		this.rowId = id;
		this.name = name;
		this.artist = artist;
		this.artistId = artistId;
		this.songCount = songCount;
		this.firstYear = firstYear;
	}

	public ArrayList items;
}
