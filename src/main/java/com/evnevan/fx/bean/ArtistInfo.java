package com.evnevan.fx.bean;

import java.util.ArrayList;

public final class ArtistInfo {
	public final long id;
	public final String name;
	public final int trackCount;
	public final int albumCount;

	public ArtistInfo() {
		id = -1L;
		name = "";
		trackCount = -1;
		albumCount = -1;
	}

	/**
	 * Arguments take the album count before the track count, the reverse of the field order.
	 */
	public ArtistInfo(long id, String name, int albumCount, int trackCount) {
		this.id = id;
		this.name = name;
		this.trackCount = trackCount;
		this.albumCount = albumCount;
	}

	public ArrayList children;
}
