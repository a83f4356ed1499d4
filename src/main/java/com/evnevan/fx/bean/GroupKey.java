package com.evnevan.fx.bean;

/**
 * Keys a Home section: the folder, its name, the time of its first file (seconds) and the type.
 */
public final class GroupKey {
	public final String path;
	public final String name;
	public final long time;
	public final int type;

	public GroupKey(String path, String name, long time, int type) {
		this.path = path;
		this.name = name;
		this.time = time;
		this.type = type;
	}
}
