/*
 * Named storage location with a path and an items list; a null or empty name becomes "[SD]" and a
 * null path "".
 */
package com.evnevan.fx.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public final class StorageGroup {
	public String name;
	public ArrayList items;
	public String path;

	public StorageGroup(String name, String path) {
		this.items = new ArrayList();
		this.name = TextUtils.isEmpty(name) ? "[SD]" : name;
		this.path = TextUtils.isEmpty(path) ? "" : path;
	}
}
