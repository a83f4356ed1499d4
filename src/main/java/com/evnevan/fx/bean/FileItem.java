package com.evnevan.fx.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file, media file or app as the screens list and select it. Types: 0 file, 1 app, 2 image,
 * 3 audio, 4 video, 5 folder.
 */
public final class FileItem implements Parcelable {
	public static final Parcelable.Creator CREATOR = new FileItemCreator();

	public long id;
	public String name;
	public String path;
	public int type;
	public long size;
	public String title;
	/** Last change in milliseconds, as File.lastModified() gives it. */
	public long lastModified;
	/** Last change in seconds, as the media provider's date_modified gives it. */
	public long modifiedTime;
	public String mimeType;
	public int bucketId;
	public String bucketName;
	public String artist;
	public int albumId;
	public long duration;
	public String packageName;
	public String version;
	public String fileName;
	public int state;

	public FileItem() {
	}

	FileItem(Parcel in) {
		id = in.readLong();
		name = in.readString();
		path = in.readString();
		type = in.readInt();
		size = in.readLong();
		title = in.readString();
		lastModified = in.readLong();
		modifiedTime = in.readLong();
		mimeType = in.readString();
		bucketId = in.readInt();
		bucketName = in.readString();
		artist = in.readString();
		albumId = in.readInt();
		duration = in.readLong();
		packageName = in.readString();
		version = in.readString();
		fileName = in.readString();
		state = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeString(name);
		out.writeString(path);
		out.writeInt(type);
		out.writeLong(size);
		out.writeString(title);
		out.writeLong(lastModified);
		out.writeLong(modifiedTime);
		out.writeString(mimeType);
		out.writeInt(bucketId);
		out.writeString(bucketName);
		out.writeString(artist);
		out.writeInt(albumId);
		out.writeLong(duration);
		out.writeString(packageName);
		out.writeString(version);
		out.writeString(fileName);
		out.writeInt(state);
	}
}
