/*
 * Tests of FileExplorerActivity as opened from MainActivity. The first test clicks each Home
 * shortcut and checks the recorded intent. It then builds the explorer from that intent and checks
 * the fragment's class, its tag, its arguments and the action bar title. The second test opens the
 * Videos screen on one video row and selects it with a long press. It renames the file through the
 * More popup and a MaterialDialog, then checks the selection state afterwards.
 */
package com.evnevan.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.MainActivity;
import com.evnevan.fx.fileselect.ApkSelectionFragment;
import com.evnevan.fx.fileselect.ImageSelectionFragment;
import com.evnevan.fx.fileselect.MusicSelectionFragment;
import com.evnevan.fx.fileselect.VideoFileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {
	@Before
	public void setUp() {
		TestSupport.registerMedia();
	}

	/** Each Home shortcut in the Recent tab opens FileExplorerActivity with its screen and title. */
	@Test
	public void homeShortcutsOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets the work the launcher posted during setup run, so the shortcut views exist
		// before they are clicked.
		ShadowLooper.idleMainLooper();
		// Parallel arrays: index i pairs a shortcut id with the fragment class and title string it
		// must open.
		int[] ids = {R.id.home_entry_photo, R.id.home_entry_music, R.id.home_entry_videos, R.id.home_entry_app};
		Class<?>[] screens = {ImageSelectionFragment.class, MusicSelectionFragment.class, VideoFileFragment.class,
				ApkSelectionFragment.class};
		int[] titles = {R.string.Photos, R.string.Music, R.string.Videos, R.string.Apps};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass of the loop
			// reads only its own click's intent.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(FileExplorerActivity.class.getName(), intent.getComponent().getClassName());
			FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, intent).setup().get();
			ShadowLooper.idleMainLooper();
			Fragment fragment = explorer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			assertEquals(screens[i], fragment.getClass());
			// The fragment is added with its class name as tag.
			assertEquals(fragment, explorer.getSupportFragmentManager().findFragmentByTag(screens[i].getName()));
			assertNotNull(fragment.getArguments());
			assertEquals(main.getString(titles[i]), explorer.getSupportActionBar().getTitle().toString());
		}
	}

	/**
	 * A rename chosen from the More popup keeps the selection until it is done; the screen's
	 * refresher then starts the refresh, which clears the selection and leaves selection mode.
	 */
	@Test
	public void refreshAfterRenameClearsSelection() throws Exception {
		ContentValues duration = new ContentValues();
		// A nonzero duration matters: in MediaScreensTest a video row with duration 0 does not
		// appear in the Videos list.
		duration.put(MediaStore.Video.VideoColumns.DURATION, 5000L);
		File video = TestSupport.createFile("Movies/clip.mp4", 10);
		TestSupport.addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video, "video/mp4", duration);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileExplorerActivity.class);
		// The extras carry the fragment class name and the title, the two values the explorer
		// needs to build its screen.
		intent.putExtra("fragment", VideoFileFragment.class.getName());
		intent.putExtra("title", "Videos");
		FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		ListView list = explorer.findViewById(R.id.select_file_lv);
		// Long pressing the single row puts it in the activity's selection manager and shows the
		// action bar.
		list.getChildAt(0).performLongClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, explorer.getSelectionManager().getSelectedItems().size());
		View actions = explorer.findViewById(R.id.action_layout);
		assertEquals(View.VISIBLE, actions.getVisibility());

		explorer.findViewById(R.id.action_more_layout).performClick();
		ShadowLooper.idleMainLooper();
		// The More popup's content is a ListView; its first item is the rename entry.
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		assertEquals(explorer.getString(R.string.rename), popup.getItemAtPosition(0));
		popup.performItemClick(popup.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("renamed.mp4");
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// The rename happens on disk in the same folder as the old file.
		assertTrue(new File(video.getParentFile(), "renamed.mp4").exists());
		assertTrue(explorer.getSelectionManager().getSelectedItems().isEmpty());
		assertEquals(View.GONE, actions.getVisibility());
		assertFalse(((VideoFileFragment) explorer.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame)).isAborted());
	}
}
