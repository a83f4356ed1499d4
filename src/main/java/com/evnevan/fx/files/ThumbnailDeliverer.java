package com.evnevan.fx.files;

import android.os.Message;

final class ThumbnailDeliverer implements Runnable {
	final ThumbnailLoader owner;
	final Object bitmap;

	ThumbnailDeliverer(ThumbnailLoader thumbnailloader) {
		this.owner = thumbnailloader;
		this.bitmap = thumbnailloader.bitmapRef.get();
	}

	/**
	 * Runs on the handler's thread and sends the bitmap owner.bitmapRef held when this was posted.
	 */
	public final void run() {
		Message message = this.owner.handler.obtainMessage();
		message.obj = this.bitmap;
		message.sendToTarget();
	}

}
