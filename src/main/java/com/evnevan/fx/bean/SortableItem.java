/*
 * App entry data with a natural order by type, then by app name.
 */
package com.evnevan.fx.bean;

import android.text.TextUtils;

public final class SortableItem implements Comparable {
	public String packageName;
	public String versionName;
	public String appName;
	public String filePath;
	public String iconPath;
	public long lastModified;
	public long sizeRaw;
	public int iconRes;
	public String label;
	public int type;
	public String size;
	public int versionCode;
	public String apkPath;
	public String lastModify;
	public long lastModifyRaw;

	/**
	 * Orders by ascending type; on a type tie where both app names are non-empty, names compare
	 * ignoring case, e.g. "alpha" before "Beta". A null argument yields -1.
	 */
	@Override
	public final int compareTo(Object object) {
		SortableItem other = (SortableItem) object;
		if (other == null) {
			return -1;
		} else if (this == null) {
			return 1;
		} else {
			return type - other.type == 0 && !TextUtils
					.isEmpty(this.appName) && !TextUtils.isEmpty(other.appName) ?
					this.appName.compareToIgnoreCase(other.appName) :
					type - other.type;
		}
	}
}
