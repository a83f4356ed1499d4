/*
 * Opens FileExplorerActivity hosting MusicSelectionFragment over songs inserted into the media
 * provider, then reads its tab labels and expandable list rows. setUp writes three files with
 * matching audio rows. start builds the activity from the intent extras that name the fragment,
 * and loaded waits until the list gets an adapter, because loading finishes later. rows lays the
 * list out at a fixed size so its children exist, then encodes each child as a header or song
 * string for the assertions. FolderGrouper is also called directly on hand-made MediaRecords.
 */
package com.evnevan.fx.fileselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.TestSupport;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.bean.MediaRecord;
import com.evnevan.fx.bean.StorageGroup;
import com.evnevan.fx.media.FolderGrouper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	/**
	 * Kept to compare against selected paths and opened URIs.
	 */
	private File alphaOne;
	private File alphaTwo;
	private File beta;

	@Before
	public void setUp() throws IOException {
		TestSupport.registerMedia();
		// The lists are static and a new fragment reuses them: drop what an earlier test loaded.
		MusicSelectionFragment.songs.clear();
		MusicSelectionFragment.artists.clear();
		MusicSelectionFragment.folders.clear();
		MusicSelectionFragment.albums.clear();
		// Sizes 1000, 2000 and 3000 bytes show as 1000B, 2.0KB and 2.9KB; the added values 100,
		// 200 and 300 match the default song order Beta, Alpha Two, Alpha One.
		alphaOne = song("Rock/a1.mp3", 1000, "Alpha One", "Ann", "First", 100);
		alphaTwo = song("Pop/a2.mp3", 2000, "Alpha Two", "Ann", "First", 200);
		beta = song("Download/b.mp3", 3000, "Beta", "Bob", "Second", 300);
	}

	private static File song(String path, int size, String title, String artist, String album, long added)
			throws IOException {
		File file = TestSupport.createFile(path, size);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.AudioColumns.TITLE, title);
		values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
		values.put(MediaStore.Audio.AudioColumns.ALBUM, album);
		values.put(MediaStore.Audio.AudioColumns.DURATION, 180000);
		values.put(MediaStore.Audio.AudioColumns.DATE_ADDED, added);
		// The row holds the file's absolute path and the tag columns, so the fragment can match
		// songs to files.
		TestSupport.addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, "audio/mpeg", values);
		return file;
	}

	/** The screen as FileExplorerActivity.start opens it. */
	private static ActivityController<FileExplorerActivity> start() {
		// The extras name the fragment class and the title that the activity hosts.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileExplorerActivity.class)
				.putExtra("fragment", MusicSelectionFragment.class.getName()).putExtra("title", "Music");
		// setup() carries the activity to resumed, so the fragment is attached before loaded looks
		// it up.
		return Robolectric.buildActivity(FileExplorerActivity.class, intent).setup();
	}

	private static MusicSelectionFragment loaded(ActivityController<FileExplorerActivity> controller) {
		MusicSelectionFragment fragment = (MusicSelectionFragment) controller.get().getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		// The adapter is set only once the media query has finished.
		TestSupport.waitUntil(() -> fragment.listView.getExpandableListAdapter() != null);
		return fragment;
	}

	/** What the list shows: "[title]" for a group header ("[]" when hidden), "title|artist|size" for a song. */
	private static List<String> rows(ExpandableListView list) {
		// Without a measure and layout pass the list has no child views; 480 by 3000 pixels is
		// tall enough for every row here.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 3000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Song rows have a name view and header rows do not; a header whose title group is not
			// shown reads "[]".
			rows.add(row.findViewById(R.id.name) == null
					? "[" + (row.findViewById(R.id.title_group).isShown() ? text(row, R.id.title) : "") + "]"
					: text(row, R.id.name) + "|" + text(row, R.id.artist) + "|" + text(row, R.id.size));
		}
		return rows;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String tab(MusicSelectionFragment fragment, int id) {
		ViewGroup tab = fragment.getView().findViewById(id);
		// A tab holds a count then a label, joined here as "3 Songs".
		return ((TextView) tab.getChildAt(0)).getText() + " " + ((TextView) tab.getChildAt(1)).getText();
	}

	private static void tap(ExpandableListView list, int position) {
		// The list is laid out first, so the child at the position exists before it is clicked.
		rows(list);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static HashSet<Object> paths(File... files) {
		HashSet<Object> paths = new HashSet<Object>();
		for (File file : files) {
			// Absolute paths, the same form as the keys of selectedItems.
			paths.add(file.getAbsolutePath());
		}
		return paths;
	}

	@Test
	public void songsAndArtistsListTheSongsWhichOpenAndSelect() {
		MusicSelectionFragment fragment = loaded(start());
		// 3 songs, 2 artists (Ann, Bob), 2 albums (First, Second) and 3 folders (Rock, Pop,
		// Download).
		assertEquals(Arrays.asList("3 Songs", "2 Artists", "2 Albums", "3 Folders"),
				Arrays.asList(tab(fragment, R.id.tab_item_songs), tab(fragment, R.id.tab_item_artists),
						tab(fragment, R.id.tab_item_albums), tab(fragment, R.id.tab_item_folders)));
		ExpandableListView list = fragment.listView;
		// The songs tab has one group with a hidden header; its rows follow the added values
		// downward: 300, 200, 100.
		assertEquals(Arrays.asList("[]", "Beta|Bob|2.9KB", "Alpha Two|Ann|2.0KB", "Alpha One|Ann|1000B"), rows(list));

		fragment.getView().findViewById(R.id.tab_item_artists).performClick();
		// On the artists tab Ann's group is open and Bob's is closed.
		assertEquals(Arrays.asList("[Ann]", "Alpha One|Ann|1000B", "Alpha Two|Ann|2.0KB", "[Bob]"), rows(list));
		// Row 3 is Bob's header; tapping it opens Beta beneath.
		tap(list, 3);
		assertEquals(Arrays.asList("[Ann]", "Alpha One|Ann|1000B", "Alpha Two|Ann|2.0KB", "[Bob]", "Beta|Bob|2.9KB"),
				rows(list));

		// Row 4 is now Beta; outside selection mode a tap opens it with a view intent on its file
		// URI.
		tap(list, 4);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.fromFile(beta), opened.getData());

		View row = list.getChildAt(2);
		// A long press on row 2, Alpha Two, enters selection mode with only that song.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 2, 2);
		assertTrue(fragment.selectionMode);
		// The selected item's lastModified, checked next, drops the milliseconds: 1234567 ms would
		// become 1234000.
		assertEquals(paths(alphaTwo), fragment.selectionManager.selectedItems.keySet());
		// Details shows the song's date from its media row (seconds there).
		assertEquals(alphaTwo.lastModified() / 1000 * 1000,
				((FileItem) fragment.selectionManager.selectedItems.get(alphaTwo.getAbsolutePath())).lastModified);
		assertTrue(fragment.getActivity().findViewById(R.id.action_layout).isShown());
	}

	@Test
	public void inSelectionModeTapsRadiosGroupsAndSelectAllToggle() {
		MusicSelectionFragment fragment = loaded(start());
		ExpandableListView list = fragment.listView;
		rows(list);
		// A long press on row 1 (Beta) starts the selection, and the tap on row 2 (Alpha Two) adds
		// to it.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		tap(list, 2);
		assertEquals(paths(beta, alphaTwo), fragment.selectionManager.selectedItems.keySet());
		// A second tap removes Alpha Two and the radio on row 1 removes Beta, leaving nothing
		// selected.
		tap(list, 2);
		list.getChildAt(1).findViewById(R.id.checkbox).performClick();
		assertEquals(paths(), fragment.selectionManager.selectedItems.keySet());

		rows(list);
		// The header row's checkbox selects every song in its group, and a second press clears
		// them.
		list.getChildAt(0).findViewById(R.id.checkbox_layout).performClick();
		assertEquals(paths(alphaOne, alphaTwo, beta), fragment.selectionManager.selectedItems.keySet());
		rows(list);
		list.getChildAt(0).findViewById(R.id.checkbox_layout).performClick();
		assertEquals(paths(), fragment.selectionManager.selectedItems.keySet());

		// Select all takes every song; pressed again it clears them and leaves selection mode.
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select_all));
		assertEquals(paths(alphaOne, alphaTwo, beta), fragment.selectionManager.selectedItems.keySet());
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select_all));
		assertEquals(paths(), fragment.selectionManager.selectedItems.keySet());
		assertFalse(fragment.selectionMode);
	}

	@Test
	public void sortIsStoredAndReloadsAndRefreshFindsNewSongs() throws IOException {
		MusicSelectionFragment fragment = loaded(start());
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort));
		ShadowDialog.getLatestDialog().findViewById(R.id.item_order_namea).performClick();
		// Ascending name is stored as 0 under SORTBY_AUDIO, and the list reloads A to Z.
		assertEquals(0, PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getInt("SORTBY_AUDIO", -1));
		TestSupport.waitUntil(() -> rows(fragment.listView).equals(
				Arrays.asList("[]", "Alpha One|Ann|1000B", "Alpha Two|Ann|2.0KB", "Beta|Bob|2.9KB")));

		// The fourth song, by a new artist, shows only after refresh: the tab then counts 3
		// artists and the list has Gamma at 500B.
		song("Rock/c.mp3", 500, "Gamma", "Cid", "Third", 400);
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
		TestSupport.waitUntil(() -> tab(fragment, R.id.tab_item_artists).equals("3 Artists")
				&& rows(fragment.listView).contains("Gamma|Cid|500B"));
	}

	@Test
	public void theChosenTabSurvivesARestart() {
		ActivityController<FileExplorerActivity> controller = start();
		loaded(controller).getView().findViewById(R.id.tab_item_albums).performClick();
		// recreate() destroys and rebuilds the activity, so the chosen tab must be restored in the
		// new fragment.
		controller.recreate();
		MusicSelectionFragment fragment = loaded(controller);
		assertTrue(fragment.getView().findViewById(R.id.tab_item_albums).isSelected());
		assertFalse(fragment.getView().findViewById(R.id.tab_item_songs).isSelected());
		// The albums tab shows First open and Second closed.
		assertEquals(Arrays.asList("[First]", "Alpha One|Ann|1000B", "Alpha Two|Ann|2.0KB", "[Second]"),
				rows(fragment.listView));
	}

	@Test
	public void folderGrouperGroupsSongsByTheirFolder() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		ArrayList<MediaRecord> songs = new ArrayList<MediaRecord>();
		// Each record's full path is root plus the string, and its title is that same string,
		// which the check reads back.
		for (String path : new String[]{"/Rock/a.mp3", "/Pop/b.mp3", "/Rock/c.mp3", "/d.mp3"}) {
			songs.add(new MediaRecord(0, 0, 0, path, "", "", 1, 0, root + path, 1, path, 0));
		}
		List<String> groups = new ArrayList<String>();
		for (Object group : FolderGrouper.groupByFolder("title DESC", songs)) {
			StorageGroup g = (StorageGroup) group;
			List<String> titles = new ArrayList<String>();
			for (Object song : g.items) {
				titles.add(((MediaRecord) song).title);
			}
			groups.add(g.name + " " + g.path.substring(root.length()) + " " + titles);
		}
		// The song directly under root goes in a group named "[SD]" whose path is root itself and
		// which comes first; Rock with both its songs follows, then Pop.
		assertEquals(Arrays.asList("[SD]  [/d.mp3]", "Rock /Rock [/Rock/a.mp3, /Rock/c.mp3]", "Pop /Pop [/Pop/b.mp3]"),
				groups);
		// A song in a nested folder: its group is named after that folder, not the one above it.
		songs.clear();
		songs.add(new MediaRecord(0, 0, 0, "e", "", "", 1, 0, root + "/Music/Rock/e.mp3", 1, "e", 0));
		assertEquals("Rock", ((StorageGroup) FolderGrouper.groupByFolder("title DESC", songs).get(0)).name);
	}

	@Test
	public void albumAndArtistGroupsShowTheSongsTheyList() throws IOException {
		// The provider counts this untitled song for Ann and First; their song lists leave it out.
		song("Rock/untitled.mp3", 400, "", "Ann", "First", 50);
		MusicSelectionFragment fragment = loaded(start());
		fragment.getView().findViewById(R.id.tab_item_albums).performClick();
		assertEquals(Arrays.asList("[First]", "Alpha One|Ann|1000B", "Alpha Two|Ann|2.0KB", "[Second]"),
				rows(fragment.listView));
		fragment.getView().findViewById(R.id.tab_item_artists).performClick();
		assertEquals(Arrays.asList("[Ann]", "Alpha One|Ann|1000B", "Alpha Two|Ann|2.0KB", "[Bob]"), rows(fragment.listView));
	}

	@Test
	public void withoutASelectionManagerSelectAllDoesNothing() {
		// Hosted in a plain FragmentActivity rather than FileExplorerActivity; select all must
		// then leave selection mode off.
		MusicSelectionFragment fragment = new MusicSelectionFragment();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		TestSupport.waitUntil(() -> fragment.listView.getExpandableListAdapter() != null);
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_select_all));
		assertFalse(fragment.selectionMode);
	}
}
