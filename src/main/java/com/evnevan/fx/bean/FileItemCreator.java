/*
 * Parcelable creator that rebuilds FileItem objects from a Parcel and allocates FileItem arrays of
 * the requested size.
 */
package com.evnevan.fx.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class FileItemCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new FileItem(parcel);
	}

	@Override
	public final Object[] newArray(int nSize) {
		return new FileItem[nSize];
	}
}
