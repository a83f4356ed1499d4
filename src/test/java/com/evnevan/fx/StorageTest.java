/*
 * Drives the launcher's second tab with Robolectric, over a small tree on mounted external
 * storage. setUp builds the tree and start opens the activity on that tab. The helpers find rows
 * by their name view and press rows, action-bar buttons, dialogs and popup items, idling the main
 * looper after each step so posted work lands. Copy, move and delete run in the background, so
 * tests wait with TestSupport.waitUntil until a dialog title or the listing changes. The fields
 * activity, list and root are shared, so start must run before any row helper.
 */
package com.evnevan.fx;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnevan.fx.activity.MainActivity;
import com.evnevan.fx.bean.FileItem;
import com.evnevan.fx.files.CopyTask;
import com.evnevan.fx.fileselect.FileSelectionFragment;
import com.evnevan.library.util.TaskRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The Storage tab of the launcher and the actions on its selection, on files under external storage. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
	/**
	 * The application's shadow records granted permissions, started activities and the latest
	 * popup window, which the helpers and assertions read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private File root;
	private MainActivity activity;
	/**
	 * Looked up once in start; the row helpers read only its laid-out children.
	 */
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.registerMedia();
		// Granted before start, so the activity runs with both storage permissions already held.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		root = TestSupport.mountExternalStorage();
		TestSupport.createFile("a.txt", 10);
		TestSupport.createFile("b.txt", 20);
		// The dot-file never shows: the root listings asserted below hold only four names.
		TestSupport.createFile(".hidden", 1);
		// Zdir gets files of 3000, 10 and 500 bytes plus the empty folder Inner, so by size they
		// list small, mid, big, and the details test expects 3510 bytes.
		TestSupport.createFile("Zdir/big.bin", 3000);
		TestSupport.createFile("Zdir/small.bin", 10);
		TestSupport.createFile("Zdir/mid.bin", 500);
		new File(root, "Zdir/Inner").mkdir();
		// Mdir starts empty and is the target of the moves below.
		new File(root, "Mdir").mkdir();
	}

	private void start() {
		// setup() carries the activity through create, start and resume, so its tab bar exists
		// before the second tab is picked.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
		// The tab switch fills its list through posted work; idling lets the rows appear before
		// the list is read.
		idle();
		list = activity.findViewById(R.id.select_file_lv);
	}

	private static void idle() {
		// Runs main-looper tasks due within the next 500 ms of fake time, which covers delayed
		// posts as well as those already queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private List<String> names() {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only children that are laid out are read, so only rows on screen count; this small
			// tree fits on screen.
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return out;
	}

	private View row(String name) {
		// The name must be among the laid-out rows, because its index in names() is used as the
		// child index.
		return list.getChildAt(names().indexOf(name));
	}

	private void tap(String name) {
		// With no selection this opens a file or enters a folder; while a selection is active it
		// toggles the row instead, as the second test checks.
		row(name).findViewById(R.id.item_layout).performClick();
		idle();
	}

	private void select(String name) {
		// A long click starts a selection or adds to it.
		row(name).findViewById(R.id.item_layout).performLongClick();
		idle();
	}

	private void action(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static MaterialDialog latest() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when the latest dialog is some other kind or is already dismissed, so callers never
		// read a stale dialog's title.
		return d instanceof MaterialDialog && d.isShowing() ? (MaterialDialog) d : null;
	}

	private String latestTitle() {
		// An empty title stands for no dialog showing, and it never matches a success or error
		// title.
		return latest() == null ? "" : latest().getTitleView().getText().toString();
	}

	/** Picks a folder in the copy/move picker, pastes there and waits for the success dialog. */
	private void pasteInto(String folder) {
		ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.select_file_lv);
		for (int i = 0; i < picker.getAdapter().getCount(); i++) {
			// Adapter items are compared with the folder name; a name that matches nothing clicks
			// no row.
			if (folder.equals(picker.getAdapter().getItem(i))) {
				picker.performItemClick(null, i, 0);
			}
		}
		// The picker must still be the latest dialog here, as Paste is looked up on it.
		ShadowDialog.getLatestDialog().findViewById(R.id.paste).performClick();
		idle();
	}

	private void waitForSuccess() {
		// The paste work runs off the main thread; waitUntil keeps idling the looper, so the
		// result dialog can be posted while it waits.
		TestSupport.waitUntil(() -> latestTitle().equals(app.getString(R.string.success)));
		// Dismissed so the next latest() and latestTitle() calls see no leftover success dialog.
		latest().dismiss();
		idle();
	}

	/** Chooses an item of the More popup. */
	private void more(int title) {
		action(R.id.action_more_layout);
		// More opens a popup window, not a dialog, so its list comes from the application's
		// shadow.
		View content = shadowOf(app).getLatestPopupWindow().getContentView();
		// The popup's content is either the list itself or a group holding it as its first child.
		ListView popup = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
		for (int i = 0; i < popup.getAdapter().getCount(); i++) {
			// Items are matched by their shown text against the string behind the title id.
			if (app.getString(title).equals(popup.getAdapter().getItem(i))) {
				popup.performItemClick(null, i, 0);
			}
		}
		idle();
	}

	@Test
	public void listsFoldersFirstInSavedOrderAndSortsATappedFolderBySize() {
		// Saved before start, so the first listing already uses code 1: folders first (Zdir,
		// Mdir), then files with b.txt before a.txt.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("SORTBY_FILE", 1).commit();
		start();
		assertEquals(asList("Zdir", "Mdir", "b.txt", "a.txt"), names());

		FileSelectionFragment fragment = null;
		// The fragment is found by type among the attached fragments; if several matched, the last
		// would win.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			fragment = f instanceof FileSelectionFragment ? (FileSelectionFragment) f : fragment;
		}
		fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort));
		ShadowDialog.getLatestDialog().findViewById(R.id.item_order_filesizea).performClick();
		idle();
		// Picking ascending file size in the sort dialog stores code 2 under the same key.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("SORTBY_FILE", -1));

		tap("Zdir");
		// Inside Zdir the folder Inner leads, then the files by rising size: small (10), mid
		// (500), big (3000).
		assertEquals(asList("Inner", "small.bin", "mid.bin", "big.bin"), names());
		ViewGroup crumbs = activity.findViewById(R.id.app_file_path_content);
		// The last breadcrumb names the folder just opened.
		assertEquals("Zdir", ((TextView) crumbs.getChildAt(crumbs.getChildCount() - 1).findViewById(R.id.file_path_name)).getText());

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		// After Back the two folders are checked only as a set, since their order is not asserted;
		// the files follow by size, a.txt (10) before b.txt (20).
		assertEquals(new HashSet<>(asList("Mdir", "Zdir")), new HashSet<>(names().subList(0, 2)));
		assertEquals(asList("a.txt", "b.txt"), names().subList(2, 4));

		tap("Zdir");
		// The second-last breadcrumb is the parent, so tapping it leads back to root with the same
		// size order.
		crumbs.getChildAt(crumbs.getChildCount() - 2).findViewById(R.id.file_path_name).performClick();
		idle();
		assertEquals(asList("a.txt", "b.txt"), names().subList(2, 4));
	}

	@Test
	public void tapOpensAFileLongPressSelectsASecondTapDeselectsAndShareSendsTheSelection() {
		start();
		tap("a.txt");
		// With nothing selected, tapping a file starts a view intent on its file URI.
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(new File(root, "a.txt")), open.getData());

		View bar = activity.findViewById(R.id.action_layout);
		select("a.txt");
		// A long press shows the action bar and checks the row's radio.
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertTrue(((RadioButton) row("a.txt").findViewById(R.id.checkbox)).isChecked());
		// Tapping the only selected row deselects it; with the selection empty, the bar and the
		// radios hide.
		tap("a.txt");
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(View.GONE, row("a.txt").findViewById(R.id.checkbox).getVisibility());

		select("a.txt");
		// With a.txt already selected, a plain tap adds b.txt instead of opening it.
		tap("b.txt");
		action(R.id.action_share_layout);
		Intent share = shadowOf(app).getNextStartedActivity();
		// Two files go out as one multi-send intent whose EXTRA_STREAM holds both URIs, compared
		// as a set since their order is not asserted.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
		assertEquals(new HashSet<>(asList(Uri.fromFile(new File(root, "a.txt")), Uri.fromFile(new File(root, "b.txt")))),
				new HashSet<>(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
		select("b.txt");
		action(R.id.action_share_layout);
		share = shadowOf(app).getNextStartedActivity();
		// This time one file is shared, so the intent is a plain send carrying a single stream
		// URI.
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(new File(root, "b.txt")), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void openViewsTheSelectedFileWithItsType() {
		start();
		select("a.txt");
		action(R.id.action_open_layout);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(new File(root, "a.txt")), open.getData());
		// The intent carries a type as well as the data; for a.txt it is text/plain.
		assertEquals("text/plain", open.getType());
	}

	@Test
	public void copyKeepsTheSourceMoveLeavesOnlyTheTargetAFailedOneKeepsBothAndAFolderIntoItselfIsRefused() throws Exception {
		// A zero-byte file checks that moving an empty file still succeeds.
		TestSupport.createFile("empty.txt", 0);
		start();
		select("empty.txt");
		action(R.id.action_cut_layout);
		pasteInto("Mdir");
		waitForSuccess();
		// The first move lands the empty file in Mdir.
		assertTrue(new File(root, "Mdir/empty.txt").exists());

		select("a.txt");
		action(R.id.action_copy_layout);
		pasteInto("Zdir");
		waitForSuccess();
		// Copy keeps the source at root and adds the copy in Zdir.
		assertTrue(new File(root, "a.txt").exists());
		assertTrue(new File(root, "Zdir/a.txt").exists());

		select("b.txt");
		action(R.id.action_cut_layout);
		pasteInto("Mdir");
		waitForSuccess();
		// Move leaves b.txt only in Mdir.
		assertFalse(new File(root, "b.txt").exists());
		assertTrue(new File(root, "Mdir/b.txt").exists());
		// Root now lists the two folders and a.txt alone, since b.txt and empty.txt moved out.
		assertEquals(asList("Mdir", "Zdir", "a.txt"), names());

		// A sibling whose name begins with the folder's is not inside it.
		new File(root, "Zdir2").mkdir();
		select("Zdir");
		action(R.id.action_copy_layout);
		pasteInto("Zdir2");
		waitForSuccess();
		// A nested file shows that the whole folder, with its content, was copied into Zdir2.
		assertTrue(new File(root, "Zdir2/Zdir/big.bin").exists());

		// Moving onto a file of the same name replaces nothing and deletes nothing; only the error shows.
		select("a.txt");
		action(R.id.action_cut_layout);
		pasteInto("Zdir");
		// Zdir already holds a.txt from the copy above, so the move ends on the error title and
		// the source a.txt stays.
		TestSupport.waitUntil(() -> latestTitle().equals(app.getString(R.string.error)));
		assertTrue(new File(root, "a.txt").exists());
		// The shown dialogs are counted to prove that exactly one, the error, is still showing.
		int showing = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			showing += d.isShowing() ? 1 : 0;
		}
		assertEquals(1, showing);
		latest().dismiss();

		// A copy where one item is already there still copies the others, then shows the error.
		select("Zdir");
		// Zdir2 already holds Zdir from the earlier copy, so only a.txt is new, and it is still
		// copied before the error shows.
		select("a.txt");
		action(R.id.action_copy_layout);
		pasteInto("Zdir2");
		TestSupport.waitUntil(() -> latestTitle().equals(app.getString(R.string.error)));
		assertTrue(new File(root, "Zdir2/a.txt").exists());
		latest().dismiss();

		// A cancelled copy fails and leaves no partial file; the copy waits until Cancel is pressed.
		select("a.txt");
		action(R.id.action_copy_layout);
		// The latch keeps the serial executor busy for up to 10 s, so the copy queued behind it
		// cannot start before Cancel is pressed.
		CountDownLatch cancelled = new CountDownLatch(1);
		TaskRunner.SERIAL_EXECUTOR.execute(() -> {
			try {
				cancelled.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		pasteInto("Mdir");
		// NEGATIVE on the latest dialog is the copy dialog's Cancel.
		latest().getActionButton(DialogAction.NEGATIVE).performClick();
		// Opening the latch lets the queued copy run, now that it has been cancelled.
		cancelled.countDown();
		TestSupport.waitUntil(() -> latestTitle().equals(app.getString(R.string.error)));
		// The cancelled copy writes no partial a.txt into Mdir.
		assertFalse(new File(root, "Mdir/a.txt").exists());
		latest().dismiss();

		// The copy that a move falls back to removes a moved folder with its content.
		FileItem folder = new FileItem();
		folder.path = new File(root, "Zdir2").getPath();
		folder.type = 5;
		folder.size = 3510;
		new CopyTask(activity, asList(folder), true, new File(root, "Mdir").getPath(), null).execute();
		waitForSuccess();
		// The nested content arrives under Mdir and the source folder is removed along with
		// everything in it.
		assertTrue(new File(root, "Mdir/Zdir2/Zdir/big.bin").exists());
		assertFalse(new File(root, "Zdir2").exists());

		select("Zdir");
		action(R.id.action_copy_layout);
		// Pasting Zdir into itself shows the refusal title at once, without waiting, and no
		// Zdir/Zdir is made.
		pasteInto("Zdir");
		assertEquals(app.getString(R.string.copy_file_inside_self_error_title), latestTitle());
		assertFalse(new File(root, "Zdir/Zdir").exists());
	}

	@Test
	public void deleteRenameAndDetails() throws Exception {
		// A file named "dir" inside Mdir, so its name also appears in its folder's name.
		TestSupport.createFile("Mdir/dir", 1);
		// GregorianCalendar counts months from 0, so month 2 is March, which the details date
		// below shows.
		new File(root, "Zdir").setLastModified(new GregorianCalendar(2020, 2, 15, 12, 0, 0).getTimeInMillis());
		start();
		select("a.txt");
		action(R.id.action_delete_layout);
		// The delete is confirmed, and the test then waits until the listing no longer holds
		// a.txt.
		latest().getActionButton(DialogAction.POSITIVE).performClick();
		TestSupport.waitUntil(() -> !names().contains("a.txt"));
		assertFalse(new File(root, "a.txt").exists());

		// The file's name also stands in its folder's name: only the last path segment changes.
		tap("Mdir");
		select("dir");
		more(R.string.rename);
		((EditText) latest().getCustomView().findViewById(R.id.editText)).setText("");
		// Confirming an empty name gives the too-short toast, and the file keeps its name.
		latest().getActionButton(DialogAction.POSITIVE).performClick();
		idle();
		assertEquals(app.getString(R.string.rename_too_short), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(root, "Mdir/dir").exists());
		more(R.string.rename);
		((EditText) latest().getCustomView().findViewById(R.id.editText)).setText("notes.txt");
		latest().getActionButton(DialogAction.POSITIVE).performClick();
		idle();
		// Only the last segment changes: Mdir keeps its name and now holds notes.txt.
		assertTrue(new File(root, "Mdir/notes.txt").exists());
		assertFalse(new File(root, "Mdir/dir").exists());
		assertEquals(asList("notes.txt"), names());
		// Back returns to root, where Zdir is selected next.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();

		select("Zdir");
		more(R.string.details);
		View details = latest().getCustomView();
		// The counts are filled in later, so the test waits for them: Zdir holds Inner and three
		// files.
		TestSupport.waitUntil(() -> ((TextView) details.findViewById(R.id.file_content)).getText().toString().equals("1 folders, 3 files"));
		// 3000 + 10 + 500 = 3510 bytes, and 3510 / 1024 is about 3.43, shown as 3.4KB.
		assertEquals("3.4KB", ((TextView) details.findViewById(R.id.file_size)).getText().toString());
		assertEquals("Zdir", ((TextView) details.findViewById(R.id.file_name)).getText().toString());
		// The path shown is the folder that holds Zdir, not Zdir itself.
		assertEquals(root.getPath(), ((TextView) details.findViewById(R.id.file_path)).getText().toString());
		assertEquals("Mar 15,2020 12:00:00", ((TextView) details.findViewById(R.id.file_modify_time)).getText().toString());
	}
}
