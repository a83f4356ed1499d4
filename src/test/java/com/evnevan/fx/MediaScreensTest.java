/*
 * Tests of the Photos and Videos screens, opened by clicking a Home shortcut. The helpers `image`,
 * `video` and `media` insert rows with a DATE_ADDED in seconds over real small files. `open`
 * stores the opened FileExplorerActivity in `screen`, which `selected`, `tab`, `grid`, `groups`,
 * `videos`, `sort` and `delete` all read, so `open` must come first in each test that uses them.
 * `press` sends timed touch events, and `await` polls the main looper with advancing time until a
 * text read from the views matches.
 */
package com.evnevan.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.MainActivity;
import com.evnevan.fx.fileselect.ImageSelectionFragment;
import com.evnevan.fx.fileselect.VideoFileFragment;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Supplier;

/** The Photos and Videos screens, opened from the Home shortcuts, over rows of the media stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
	/**
	 * T0 is a base time in seconds, and DAY is the number of seconds in a day; `day` multiplies by
	 * 1000 for Date.
	 */
	static final long T0 = 1700049600, DAY = 86400;
	final Application app = RuntimeEnvironment.getApplication();
	FileExplorerActivity screen;

	@Before
	public void setUp() {
		TestSupport.registerMedia();
	}

	@Test
	public void photosListCameraDaysAndBucketsAndSortByName() throws Exception {
		// Three camera photos over two days, plus images in Screenshots, Download and icons.
		image("DCIM/Camera/a.jpg", T0 + DAY);
		image("DCIM/Camera/b.jpg", T0 + 60);
		image("DCIM/Camera/c.jpg", T0);
		image("Pictures/Screenshots/s.png", T0);
		image("Download/d.jpg", T0);
		image("icons/i.png", T0);
		open(R.id.home_entry_photo);
		// Per the assertions, Camera counts the three camera photos and Pictures counts five,
		// leaving out the image in icons.
		await(() -> tab(R.id.tab_item_cam) + " / " + tab(R.id.tab_item_pics), "Camera 3 / Pictures 5");
		String day1 = day(T0), day2 = day(T0 + DAY);
		// By default the newer day comes first, and within a day the newer file comes first: b (T0
		// + 60) before c (T0).
		assertEquals(day2 + " (1): a.jpg | " + day1 + " (2): b.jpg c.jpg", grid());
		screen.findViewById(R.id.tab_item_pics).performClick();
		await(this::groups, "Camera Download Screenshots");

		// Name Z-A reverses both the bucket order and the camera grid: the older day comes first,
		// and c comes before b.
		sort(R.id.item_order_namez);
		await(this::groups, "Screenshots Download Camera");
		screen.findViewById(R.id.tab_item_cam).performClick();
		await(this::grid, day1 + " (2): c.jpg b.jpg | " + day2 + " (1): a.jpg");
		// The chosen order is saved in default shared preferences, where Z-A is stored as 1 under
		// SORTBY_IMAGE.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("SORTBY_IMAGE", -1));
	}

	@Test
	public void videosListInChosenOrderAndSelectAll() throws Exception {
		video("Movies/b.mp4", 1000, T0 + 1);
		video("Movies/a.mp4", 1000, T0);
		// A video with duration 0 is not listed; the default order is newest first, b (T0 + 1)
		// then a (T0).
		video("Movies/still.mp4", 0, T0 + 2);
		open(R.id.home_entry_videos);
		await(this::videos, "b a");

		sort(R.id.item_order_namea);
		await(this::videos, "a b");
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("SORTBY_VIDEO", -1));
		// A row added after the screen loaded appears only after the refresh menu item.
		video("Movies/c.mp4", 1000, T0);
		shadowOf(screen).clickMenuItem(R.id.menu_refresh);
		await(this::videos, "a b c");

		// The first select-all selects every video and shows the action bar; the second clears the
		// selection.
		shadowOf(screen).clickMenuItem(R.id.menu_select_all);
		assertEquals("[a.mp4, b.mp4, c.mp4]", selected());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.action_layout).getVisibility());
		shadowOf(screen).clickMenuItem(R.id.menu_select_all);
		assertEquals("[]", selected());
	}

	@Test
	public void photoTapOpensLongPressSelectsLaterTapsAndRadioToggle() throws Exception {
		image("DCIM/Camera/a.jpg", T0 + 60);
		image("DCIM/Camera/b.jpg", T0);
		open(R.id.home_entry_photo);
		await(() -> tab(R.id.tab_item_cam), "Camera 2");
		AbsListView grid = screen.findViewById(R.id.app_select_file_gv);
		// A tap with nothing selected opens the photo instead of selecting it.
		tap(grid, cell(grid, "DCIM/Camera/a.jpg"));
		assertEquals("a.jpg", shadowOf(app).getNextStartedActivity().getData().getLastPathSegment());

		// Once something is selected, every cell shows its checkbox, and taps toggle selection
		// instead of opening files.
		longPress(grid, cell(grid, "DCIM/Camera/a.jpg"));
		assertEquals("[a.jpg]", selected());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.action_layout).getVisibility());
		assertEquals(View.VISIBLE, cell(grid, "DCIM/Camera/b.jpg").findViewById(R.id.checkbox).getVisibility());
		tap(grid, cell(grid, "DCIM/Camera/b.jpg"));
		tap(grid, cell(grid, "DCIM/Camera/a.jpg"));
		assertEquals("[b.jpg]", selected());
		cell(grid, "DCIM/Camera/b.jpg").findViewById(R.id.checkbox).performClick();
		assertEquals("[]", selected());
		// With the selection empty again, a tap opens the photo once more.
		tap(grid, cell(grid, "DCIM/Camera/b.jpg"));
		assertEquals("[]", selected());
		assertEquals("b.jpg", shadowOf(app).getNextStartedActivity().getData().getLastPathSegment());
	}

	@Test
	public void bucketCheckboxSelectsAndClearsTheBucket() throws Exception {
		image("Download/d1.jpg", T0);
		image("Download/d2.jpg", T0);
		image("Pictures/p.jpg", T0);
		open(R.id.home_entry_photo);
		await(() -> tab(R.id.tab_item_pics), "Pictures 3");
		screen.findViewById(R.id.tab_item_pics).performClick();
		ShadowLooper.idleMainLooper();
		AbsListView list = screen.findViewById(R.id.expandable_listview);
		// Tapping the second row expands the group whose cells are looked up next.
		tap(list, list.getChildAt(1));
		longPress(list, cell(list, "Download/d1.jpg"));
		assertEquals("[d1.jpg]", selected());
		View bucket = list.getChildAt(1).findViewById(R.id.checkbox_layout);
		// The bucket checkbox selects the whole bucket, a second click clears it, and a third
		// selects it again for the delete.
		click(bucket);
		assertEquals("[d1.jpg, d2.jpg]", selected());
		click(bucket);
		assertEquals("[]", selected());
		click(bucket);
		delete();
		// After the delete only p.jpg remains, so Pictures counts 1 and the only group is
		// Pictures.
		await(() -> tab(R.id.tab_item_pics) + " " + groups(), "Pictures 1 Pictures");
	}

	@Test
	public void videoLongPressSelectsRadioTogglesAndDeleteReloads() throws Exception {
		video("Movies/a.mp4", 1000, T0 + 1);
		video("Movies/b.mp4", 1000, T0);
		open(R.id.home_entry_videos);
		await(this::videos, "a b");
		AbsListView list = screen.findViewById(R.id.select_file_lv);
		longPress(list, list.getChildAt(1));
		assertEquals("[b.mp4]", selected());
		list.getChildAt(1).findViewById(R.id.checkbox).performClick();
		assertEquals("[]", selected());
		// After the checkbox clears the selection, a tap here selects a.mp4 rather than opening
		// it.
		tap(list, list.getChildAt(0));
		assertEquals("[a.mp4]", selected());
		delete();
		await(this::videos, "b");
	}

	@Test
	public void withoutASelectionManagerLongPressAndSelectAllDoNothing() throws Exception {
		image("Download/d.jpg", T0);
		image("DCIM/Camera/a.jpg", T0);
		video("Movies/a.mp4", 1000, T0);
		ImageSelectionFragment photos = new ImageSelectionFragment();
		// A plain FragmentActivity gives the fragments no selection manager; the long presses,
		// bucket tap and select-all must all run without throwing.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, photos).commitNow();
		// Pictures counts 2 here: the Download image and the camera image.
		await(() -> ((TextView) host.findViewById(R.id.title_pics)).getText().toString(), "2");
		AbsListView grid = host.findViewById(R.id.app_select_file_gv), list = host.findViewById(R.id.expandable_listview);
		longPress(grid, cell(grid, "DCIM/Camera/a.jpg"));
		click(host.findViewById(R.id.tab_item_pics));
		tap(list, list.getChildAt(2));
		longPress(list, cell(list, "Download/d.jpg"));
		VideoFileFragment videos = new VideoFileFragment();
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, videos).commitNow();
		videos.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select_all));
		assertFalse(videos.isAborted());
	}

	/** The names of the files in the activity's selection manager. */
	String selected() {
		// The TreeSet sorts the names and drops duplicates, so the string is stable, e.g. "[a.jpg,
		// b.jpg]".
		TreeSet<String> names = new TreeSet<>();
		for (Object path : screen.getSelectionManager().selectedItems.keySet()) {
			names.add(new File((String) path).getName());
		}
		return names.toString();
	}

	/** The grid or list cell that shows the file. */
	static View cell(AbsListView list, String relative) {
		return (View) list.findViewWithTag("file://" + new File(Environment.getExternalStorageDirectory(), relative)).getParent();
	}

	static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	static void tap(AbsListView list, View view) {
		// 50 ms stays under Android's long-press timeout, while the 1000 ms in longPress goes past
		// it.
		press(list, view, 50);
	}

	static void longPress(AbsListView list, View view) {
		press(list, view, 1000);
	}

	/** Puts a finger on the middle of the view in the list and lifts it after the given time, as a user does. */
	static void press(AbsListView list, View view, long ms) {
		int[] at = new int[2], origin = new int[2];
		view.getLocationInWindow(at);
		list.getLocationInWindow(origin);
		// Coordinates are relative to the list: for a cell at window y 200 and 100 px tall, in a
		// list at window y 100, y is 200 - 100 + 50 = 150.
		float x = at[0] - origin[0] + view.getWidth() / 2f, y = at[1] - origin[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper clock by the hold time lets a long-press callback fire before the
		// finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + ms, MotionEvent.ACTION_UP, x, y, 0));
		// A further second runs the click and any delayed work the UP posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	void open(int entry) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The shortcut views may not exist right after setup, so the click waits for them.
		TestSupport.waitUntil(() -> main.findViewById(entry) != null);
		main.findViewById(entry).performClick();
		screen = Robolectric.buildActivity(FileExplorerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	static void image(String path, long added) throws Exception {
		media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, "image/jpeg", added, null);
	}

	static void video(String path, long duration, long added) throws Exception {
		media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, "video/mp4", added, duration);
	}

	static void media(Uri table, String path, String mime, long added, Long duration) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATE_ADDED, added);
		// Images pass a null duration, which puts a null value in the row.
		values.put(MediaStore.Video.VideoColumns.DURATION, duration);
		TestSupport.addMedia(table, TestSupport.createFile(path, 10), mime, values);
	}

	void delete() {
		screen.findViewById(R.id.action_delete_layout).performClick();
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
	}

	void sort(int row) {
		shadowOf(screen).clickMenuItem(R.id.menu_sort);
		// The sort dialog's rows are clicked by their view ids.
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
	}

	String tab(int id) {
		// Id 0 makes `texts` read the tab's direct child TextViews, such as the name and the
		// count.
		return texts(screen.findViewById(id), 0);
	}

	static String day(long seconds) {
		// Formats in the JVM's default time zone, so headers are compared with the same
		// conversion.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}

	/** The camera grid as shown: each day header with its count, then the files of its cells. */
	String grid() {
		StickyGridHeadersGridView grid = screen.findViewById(R.id.app_select_file_gv);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// A position with a header adds the date and count; any other position adds the file
			// name from the image's tag.
			View header = grid.getHeaderAt(i);
			View image = grid.getChildAt(i).findViewById(R.id.app_image);
			if (header != null) {
				out.append(out.length() > 0 ? " | " : "").append(((TextView) header.findViewById(R.id.photo_date)).getText())
						.append(' ').append(((TextView) header.findViewById(R.id.photo_num)).getText()).append(':');
			} else if (image != null) {
				out.append(' ').append(new File(image.getTag().toString()).getName());
			}
		}
		return out.toString();
	}

	String groups() {
		return texts(screen.findViewById(R.id.expandable_listview), R.id.title);
	}

	String videos() {
		return texts(screen.findViewById(R.id.select_file_lv), R.id.name);
	}

	/** The texts of the views with the id in each child (of the children themselves for id 0). */
	static String texts(ViewGroup list, int id) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children without a TextView under the id are skipped; the texts are joined with
			// single spaces.
			View view = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
			if (view instanceof TextView) {
				out.add(((TextView) view).getText().toString());
			}
		}
		return String.join(" ", out);
	}

	/** Runs the main looper (with time, for delayed reloads) until the value is the expected one. */
	static void await(Supplier<String> value, String expected) {
		try {
			// Each poll advances the main looper by 100 ms, so reloads posted with a delay get
			// their turn.
			TestSupport.waitUntil(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return expected.equals(value.get());
			});
		} catch (AssertionError timedOut) {
			// On timeout the comparison runs once more, so the failure shows the expected and
			// actual text.
			assertEquals(expected, value.get());
		}
	}
}
