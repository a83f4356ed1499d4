package com.evnevan.fx.files;

import android.os.Message;

final class ThumbnailDeliverer implements Runnable {
	final ThumbnailLoader owner;

	ThumbnailDeliverer(ThumbnailLoader thumbnailloader) {
		this.owner = thumbnailloader;
	}

	/**
	 * Runs on the handler's thread and sends whatever bitmap owner.bitmapRef holds at that moment.
	 */
	public final void run() {
		Message message = this.owner.handler.obtainMessage();
		message.obj = this.owner.bitmapRef.get();
		message.sendToTarget();
	}

}
