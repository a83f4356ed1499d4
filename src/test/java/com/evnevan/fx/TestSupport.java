package com.evnevan.fx;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evnevan.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the tests share: the media stand-in, files on external storage, waiting for background work. */
public final class TestSupport {
	private TestSupport() {
	}

	public static void registerMedia() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** Writes a file of the given size under external storage, making its folders. */
	public static File createFile(String relativePath, int size) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), relativePath);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
		return file;
	}

	/** Inserts a row for the file as a media scan would; extra holds the columns a scan reads from the file's tags. */
	public static Uri addMedia(Uri table, File file, String mimeType, ContentValues extra) {
		ContentValues values = extra == null ? new ContentValues() : new ContentValues(extra);
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
	}

	/** Runs the main looper until the condition holds, while background tasks go on; fails after 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
