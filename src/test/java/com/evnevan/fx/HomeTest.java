/*
 * Tests of the Recent (home) tab. `addFile` creates real files with a set modification time and
 * inserts matching media rows. `RecentFileQuery` turns those rows into files and groups them by
 * folder, day and type into the sections HomeFragment shows in its RecyclerView. The tests check
 * the rows and texts shown, the VIEW intent from tapping a song, the 31-day window, and the key
 * matching. They also check that a fragment whose view is destroyed and made again does not list
 * its sections twice.
 */
package com.evnevan.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evnevan.fx.activity.MainActivity;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.GroupKey;
import com.evnevan.fx.fileselect.HomeFragment;
import com.evnevan.fx.media.RecentFileQuery;
import com.evnevan.library.util.TaskRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * One hour in milliseconds, matching System.currentTimeMillis and File.setLastModified.
	 */
	private static final long HOUR = 3600 * 1000L;

	@Before
	public void setUp() throws Exception {
		TestSupport.registerMedia();
		TestSupport.mountExternalStorage();
	}

	@Test
	public void recentFilesShowInSectionsAndATapOpensTheFile() throws Exception {
		// Files modified an hour ago: the query leaves out what was modified in the current second.
		long hourAgo = System.currentTimeMillis() - HOUR;
		// Two photos in one folder at the same time form one Camera section; the song, two minutes
		// older, forms a Music section.
		addFile("DCIM/Camera/a.jpg", "image/jpeg", hourAgo);
		addFile("DCIM/Camera/b.jpg", "image/jpeg", hourAgo);
		File song = addFile("Music/song.mp3", "audio/mpeg", hourAgo - 120000);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final RecyclerView list = (RecyclerView) homeFragment(activity).getView();
		// the shortcuts, the (hidden) ad card, then the photo and music sections
		TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
		// An exact 480 by 4000 pixel layout is tall enough for every row to get a view, so
		// findViewByPosition and the text walks see all sections.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		assertEquals(0, list.getLayoutManager().findViewByPosition(1).getHeight()); // no ad: its row takes no space

		// Both sections show the "hours ago" text formatted with 1, since both ages round to one
		// hour.
		String ago = activity.getString(com.evnevan.library.R.string.file_time_hours_ago, 1L);
		assertEquals(Arrays.asList("Camera", "Music"), shownTexts(list, R.id.file_item_title));
		assertEquals(Arrays.asList(ago, ago), shownTexts(list, R.id.file_item_time));
		// The photo section's GridView has one cell per photo in Camera.
		assertEquals(2, ((GridView) list.findViewById(R.id.gv)).getChildCount());
		assertEquals(Arrays.asList("song.mp3"), shownTexts(list, R.id.name));
		assertEquals(Arrays.asList("Someone"), shownTexts(list, R.id.artist));

		// Clicking the audio row opens the file with a VIEW intent carrying its file URI and MIME
		// type.
		list.findViewById(R.id.audio_item_layout).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(song), intent.getData());
		assertEquals("audio/mpeg", intent.getType());
	}

	@Test
	public void filesGroupBySameFolderDayAndTypeWithinThe31DayWindow() throws Exception {
		long now = System.currentTimeMillis();
		// At 32 days old this file falls outside the 31-day window; the 30-day-old file below is
		// inside, so exactly one file comes back.
		addFile("DCIM/Camera/old.jpg", "image/jpeg", now - 32 * 24 * HOUR);
		addFile("DCIM/Camera/month.jpg", "image/jpeg", now - 30 * 24 * HOUR);
		Context context = RuntimeEnvironment.getApplication();
		// The empty list passed last is given to collectFiles together with the query's cursor.
		List<FileItem> files = RecentFileQuery.collectFiles(context, RecentFileQuery.queryRecent(context), new ArrayList());
		assertEquals(1, files.size());
		assertEquals("month.jpg", files.get(0).name);

		// Noon today keeps t - 60 on the same calendar day whenever the test runs, while t - 86400
		// lands on the day before.
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		long t = noon.getTimeInMillis() / 1000;
		// GroupKey takes a folder path, a title, a time in seconds and a type value.
		GroupKey photos = new GroupKey("/sd/DCIM/Camera", "Camera", t, 2);
		Map<GroupKey, List> groups = new HashMap<>();
		groups.put(photos, new ArrayList());
		// A key one minute earlier with the same folder and type matches, and the stored key
		// instance itself is returned.
		assertSame(photos, RecentFileQuery.findMatch(new GroupKey("/sd/DCIM/Camera", "Camera", t - 60, 2), groups));
		// Only the type differs here, which is enough for no match.
		assertNull(RecentFileQuery.findMatch(new GroupKey("/sd/DCIM/Camera", "Camera", t - 60, 4), groups));
		assertNull(RecentFileQuery.findMatch(new GroupKey("/sd/Pictures", "Pictures", t - 60, 2), groups));
		assertNull(RecentFileQuery.findMatch(new GroupKey("/sd/DCIM/Camera", "Camera", t - 24 * 3600, 2), groups)); // the day before
	}

	@Test
	public void aNewViewOfTheHomeTabListsEachSectionOnce() throws Exception {
		// One photo gives three items: the shortcuts, the ad card and one section.
		addFile("DCIM/Camera/a.jpg", "image/jpeg", System.currentTimeMillis() - HOUR);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		HomeFragment home = homeFragment(activity);
		TestSupport.waitUntil(() -> ((RecyclerView) home.getView()).getAdapter().getItemCount() == 3);
		// What a pager does with a page it drops and shows again: the fragment stays, its view is made anew.
		activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
		activity.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
		AtomicBoolean loaded = new AtomicBoolean();
		// A marker task runs on TaskRunner.SERIAL_EXECUTOR and the test waits for it; then the
		// main looper is idled so work posted back to it runs before the count is read.
		TaskRunner.SERIAL_EXECUTOR.execute(() -> loaded.set(true));
		TestSupport.waitUntil(loaded::get);
		ShadowLooper.idleMainLooper();
		// Still three items: the new view did not add the section a second time.
		assertEquals(3, ((RecyclerView) home.getView()).getAdapter().getItemCount());
	}

	/** Creates the file with the given modification time and inserts its row as a scan would. */
	private static File addFile(String path, String mime, long modified) throws Exception {
		File file = TestSupport.createFile(path, 100);
		// The modification time is set after the file is written, since writing would reset it.
		file.setLastModified(modified);
		ContentValues tags = new ContentValues();
		// Rows go to the images table unless the MIME type is audio; audio rows also get an artist
		// and a duration of 180000 ms.
		Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		if (mime.startsWith("audio/")) {
			table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			tags.put(MediaStore.Audio.AudioColumns.ARTIST, "Someone");
			tags.put(MediaStore.Audio.AudioColumns.DURATION, 180000);
		}
		TestSupport.addMedia(table, file, mime, tags);
		return file;
	}

	private static HomeFragment homeFragment(MainActivity activity) {
		// The first HomeFragment among the manager's fragments is returned; none at all fails the
		// test.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomeFragment) {
				return (HomeFragment) f;
			}
		}
		throw new AssertionError("no HomeFragment");
	}

	/** The texts of the shown views with this id, in layout order. */
	private static List<String> shownTexts(View view, int id) {
		List<String> texts = new ArrayList<>();
		// A view that is GONE or INVISIBLE contributes nothing, and neither do its children, so
		// hidden rows such as the ad card are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view.getId() == id) {
			// A view carrying the id is taken to be a TextView.
			texts.add(((TextView) view).getText().toString());
		}
		// The walk is depth first, so texts come out in layout order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i), id));
		}
		return texts;
	}
}
