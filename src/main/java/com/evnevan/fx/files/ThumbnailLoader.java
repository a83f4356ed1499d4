/*
 * A background thread that walks the file names under one directory. For each name with an image
 * extension, it decodes a bitmap, stores it in a static cache shared by all loaders and keyed by
 * full path, and posts a ThumbnailDeliverer that sends the bitmap to the given handler. Setting
 * cancelled stops the loop before the next file and resets the flag.
 */
package com.evnevan.fx.files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class ThumbnailLoader extends Thread {
	private static HashMap thumbnailCache = new HashMap();
	boolean cancelled;
	Handler handler;
	private String directory;
	private ArrayList paths;
	SoftReference bitmapRef;
	private int width;
	private int height;

	public ThumbnailLoader(Handler handler, String directory, ArrayList paths, int width, int height) {
		this.handler = handler;
		this.directory = directory;
		this.paths = paths;
		this.width = width;
		this.height = height;
	}
	
	public final void run() {
		int size = this.paths.size();
		for (int index = 0; index < size; index++) {
			// The flag is checked once per file, so a decode already in progress finishes before
			// the thread stops.
			if (this.cancelled) {
				this.cancelled = false;
				this.paths = null;
				break;
			}
			File file = new File(
					this.directory + "/" + (String) this.paths.get(index));
			String name = file.getName();
			
			// The extension is the text after the last dot. A name with no dot yields the whole
			// name, which matches none of the image types.
			String ext = name.substring(name.lastIndexOf(".") + 1);
			boolean isimage = ext.equalsIgnoreCase("png") || 
					ext.equalsIgnoreCase("jpg") || 
					ext.equalsIgnoreCase("jpeg") ||
					ext.equalsIgnoreCase("gif") ||
					ext.equalsIgnoreCase("tiff") ||
					ext.equalsIgnoreCase("tif");
			
			if(isimage) {
			long sizeKb = (file.length() / 1024);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outWidth = this.width;
			options.outHeight = this.height;
			// Files over 1000 KB are decoded with inSampleSize 32. Files of 1000 KB or less are
			// decoded in full and then scaled to width by height.
			if( sizeKb > 1000 && sizeKb < 5000) {
				options.inSampleSize =32;
				options.inPurgeable = true;
				
				this.bitmapRef = new SoftReference(BitmapFactory.decodeFile(file.getPath(), options));
			} else if( sizeKb >= 5000) {
				options.inSampleSize = 32;
				options.inPurgeable = true;
				this.bitmapRef = new SoftReference(BitmapFactory.decodeFile(file.getPath(), options));
			} else if( sizeKb <= 1000) {
				options.inPurgeable = true;
				// When the decode returns null, a null reference is stored instead of throwing.
				Bitmap decoded = BitmapFactory.decodeFile(file.getPath());
				this.bitmapRef = new SoftReference(decoded == null ? null :
						Bitmap.createScaledBitmap( 
								decoded, 
										this.width, 
										this.height, 
										false));				
			} 

			// ThumbnailDeliverer reads bitmapRef in its constructor, so each bitmap is captured
			// before the next file replaces the reference.
			thumbnailCache.put(file.getPath(), this.bitmapRef.get());
			this.handler.post(new ThumbnailDeliverer(this));
			}
		}
	}
}
