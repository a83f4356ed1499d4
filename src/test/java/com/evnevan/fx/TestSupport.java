package com.evnevan.fx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evnevan.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the start and the tests share: the host's part that Robolectric leaves out (the media
 * stand-in, mounted external storage, the started services run), files on external storage,
 * waiting for background work.
 */
public final class TestSupport {
	private TestSupport() {
	}

	public static void registerMedia() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/**
	 * Mounts external storage in a folder of its own, with free space, as a device has it. Robolectric
	 * leaves it removed, with no free space, in a folder named "external-cache", which the Home tab
	 * skips (it skips any path holding "cache").
	 */
	public static File mountExternalStorage() {
		File root = RuntimeEnvironment.getTempDirectory().create("sdcard").toFile();
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(root, 1000, 1000, 1000);
		return root;
	}

	/** Runs each service that the app has started, as Android would: created, then started with the recorded intent. */
	public static void runStartedServices() throws ClassNotFoundException {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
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
