/*
 * Mutable home-list section: title, time, count, expansion flag, items and type.
 */
package com.evnevan.fx.bean;

import java.util.List;

public final class SectionItem {
	public String title;
	public long lastModified;
	public int count;
	public boolean expanded;
	public List items;
	public int type;
}
