/*
 * Robolectric tests of the Apps screen and of the apps content provider. `install` puts launchable
 * packages into the shadow package manager, each with a real APK file. `startAppsScreen` runs the
 * started services so the apps sync fills the provider, then opens FileExplorerActivity with
 * ApkSelectionFragment; `names` reads the list's cursor. `setUp` clears the static `instance`
 * field of AppsDbManager before each test. The provider test skips the UI and drives the resolver
 * directly with insert, query, update under an observer, and delete.
 */
package com.evnevan.fx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.MainActivity;
import com.evnevan.fx.db.AppsDbManager;
import com.evnevan.fx.db.AppsProvider;
import com.evnevan.fx.fileselect.ApkSelectionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		TestSupport.registerMedia();
		app = RuntimeEnvironment.getApplication();
		// A process-wide singleton holding the application: on a device one process has one; here each test has a new one.
		Field instance = AppsDbManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Writing null to the static field by reflection; setAccessible lets the write happen
		// whatever access the field is declared with.
		instance.set(null, null);
	}

	/** Installs a launchable package whose APK is a file of the given bytes. */
	private void install(String pkg, String label, String version, byte[] apk) throws Exception {
		// The APK lives under the app's files directory as pkg + ".apk", so its bytes are what the
		// backup assertion later compares.
		File source = new File(app.getFilesDir(), pkg + ".apk");
		Files.write(source.toPath(), apk);
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		// sourceDir points at the written file; both the backup copy and the Share stream are
		// checked against this path.
		info.applicationInfo.sourceDir = source.getAbsolutePath();
		shadowOf(app.getPackageManager()).installPackage(info);
		// A Main activity with a MAIN/LAUNCHER intent filter makes the package resolve as a
		// launcher entry, not just an installed package.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	/** Runs the service that FxApplication started (its apps sync), then opens Apps as the Home shortcut does. */
	private FileExplorerActivity startAppsScreen() throws Exception {
		// The sync must have run before the screen opens, or the first load finds an empty table.
		TestSupport.runStartedServices();
		// start only records an intent on the application's shadow, so the MainActivity is built
		// but never set up; the next line takes that intent and builds the explorer from it with
		// create, start and resume.
		FileExplorerActivity.start(Robolectric.buildActivity(MainActivity.class).get(), ApkSelectionFragment.class,
				app.getString(R.string.Apps));
		return Robolectric.buildActivity(FileExplorerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// The cursor belongs to the adapter, so it is walked but not closed; its row order is the
		// order the list shows.
		Cursor c = ((android.widget.CursorAdapter) list.getAdapter()).getCursor();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			names.add(c.getString(c.getColumnIndexOrThrow("app")));
		}
		return names;
	}

	@Test
	public void appsScreenListsSearchesRefreshesAndBacksUp() throws Exception {
		install("com.example.notes", "Notes", "2.1", new byte[] {1, 2, 3, 4, 5});
		install("com.example.maps", "maps", "1.0", new byte[] {9, 8, 7});
		FileExplorerActivity activity = startAppsScreen();
		ListView list = activity.findViewById(R.id.select_file_lv);
		String self = app.getString(R.string.app_name);
		// Three rows are this app plus the two installed packages; the wait is needed because the
		// sync and the load finish off the test thread.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// This app first (type 0), then the others by name, whatever the case.
		assertEquals(List.of(self, "maps", "Notes"), names(list));

		EditText search = activity.findViewById(R.id.app_search_edit);
		// The assertion follows with no wait, so the filter must update the adapter's cursor at
		// once; only Notes contains "ote".
		search.setText("ote");
		assertEquals(List.of("Notes"), names(list));
		// Clearing the search restores the full list before the refresh below, so the counts that
		// follow are not filtered.
		search.setText("");

		// Camera is installed after the sync and is absent until the refresh menu item makes the
		// screen sync again; it then sorts between this app and maps.
		install("com.example.camera", "Camera", "3", new byte[] {6});
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 4);
		assertEquals(List.of(self, "Camera", "maps", "Notes"), names(list));

		// Long press on Notes selects it; Back up copies its APK.
		TestSupport.waitUntil(() -> list.getChildCount() == 4);
		assertTrue(list.getChildAt(3).performLongClick());
		activity.findViewById(R.id.action_backup_layout).performClick();
		// The backup name is label, underscore, versionName, ".apk": "Notes" and "2.1" give
		// Notes_2.1.apk.
		File backup = new File(Environment.getExternalStorageDirectory(), "InvFileExplorer/backup/Notes_2.1.apk");
		TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(backup.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(backup.toPath()));
		// A ProgressDialog was shown during the copy and is dismissed once the toast is up.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Uninstall asks the system to delete the package; Share sends the APK.
		assertTrue(list.getChildAt(3).performLongClick());
		activity.findViewById(R.id.action_uninstall_layout).performClick();
		Intent uninstall = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// The delete request names the package with a "package:" URI.
		assertEquals("package:com.example.notes", uninstall.getDataString());
		assertTrue(list.getChildAt(3).performLongClick());
		activity.findViewById(R.id.action_share_layout).performClick();
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(app.getFilesDir(), "com.example.notes.apk")),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void searchBoxHidesScrollingIntoTheListAndShowsBackAtTheTop() throws Exception {
		// Eight packages plus this app make nine rows, enough that the list can scroll.
		for (int i = 0; i < 8; i++) {
			install("com.example.app" + i, "App " + i, "1", new byte[1]);
		}
		FileExplorerActivity activity = startAppsScreen();
		ListView list = activity.findViewById(R.id.select_file_lv);
		View box = activity.findViewById(R.id.apk_search_box_layout);
		TestSupport.waitUntil(() -> list.getChildCount() > 0);
		// Moving the finger up by 150 px scrolls into the list and hides the search box; the drag
		// back down to 400 returns to the top and shows it.
		drag(list, 300, 150);
		assertEquals(View.GONE, box.getVisibility());
		drag(list, 100, 400);
		assertEquals(View.VISIBLE, box.getVisibility());
	}

	/** A finger drag on the view from one y to another. */
	private static void drag(View view, float from, float to) {
		// All events share the down time t; event times step 20 ms apart and the UP comes at t +
		// 400.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		for (int k = 1; k <= 10; k++) {
			// Ten evenly spaced moves: for a drag from 300 to 150 the y values are 285, 270, …
			// 150.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 50, from + (to - from) * k / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, to, 0));
		// Idling the main looper runs the work the scroll posted, so the box visibility is settled
		// before it is read.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void providerQueriesInsertsUpdatesAndDeletes() {
		ContentResolver resolver = app.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("app", "Notes");
		values.put("pkg", "com.example.notes");
		values.put("type", 1);
		// Insert returns the new row's URI, which is CONTENT_URI followed by "/" and an id.
		Uri row = resolver.insert(AppsProvider.CONTENT_URI, values);
		assertTrue(row.toString().startsWith(AppsProvider.CONTENT_URI + "/"));
		try (Cursor c = resolver.query(AppsProvider.CONTENT_URI, null, "pkg = ?",
				new String[] {"com.example.notes"}, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("Notes", c.getString(c.getColumnIndexOrThrow("app")));
		}
		List<Uri> changed = new ArrayList<>();
		// The observer watches CONTENT_URI and its descendants; with a null Handler it needs no
		// looper of its own.
		resolver.registerContentObserver(AppsProvider.CONTENT_URI, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				changed.add(uri);
			}
		});
		values.put("app", "Notes Pro");
		// Update returns the number of rows it changed; exactly one row matches the package.
		assertEquals(1, resolver.update(AppsProvider.CONTENT_URI, values, "pkg = ?", new String[] {"com.example.notes"}));
		// The main looper is idled before the observer's list is checked, so any notification
		// posted to it has run by then.
		ShadowLooper.idleMainLooper();
		// The update notifies exactly once, and with the base CONTENT_URI rather than a row URI.
		assertEquals(List.of(AppsProvider.CONTENT_URI), changed);
		try (Cursor c = resolver.query(AppsProvider.CONTENT_URI, new String[] {"app"}, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("Notes Pro", c.getString(0));
		}
		// A count of 0 after deleting the one inserted row shows no other rows are in the table
		// here.
		assertEquals(1, resolver.delete(AppsProvider.CONTENT_URI, "pkg = ?", new String[] {"com.example.notes"}));
		try (Cursor c = resolver.query(AppsProvider.CONTENT_URI, null, null, null, null)) {
			assertEquals(0, c.getCount());
		}
	}
}
