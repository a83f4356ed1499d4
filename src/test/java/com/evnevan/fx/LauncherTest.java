/*
 * Tests of the launcher activity. One checks that the TabLayout has the Recent and Storage tabs,
 * with Recent selected and titles read from each tab's custom view. The other checks that clicking
 * the floating action button shows a Snackbar with its fixed text.
 */
package com.evnevan.fx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Before
	public void setUp() {
		TestSupport.registerMedia();
	}

	@Test
	public void launcherShowsRecentAndStorageTabs() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabLayout tabs = activity.findViewById(R.id.tabs);
		assertEquals(2, tabs.getTabCount());
		assertEquals(0, tabs.getSelectedTabPosition());
		// The title lives in the tab's custom view under R.id.title, not in the tab's own text.
		assertEquals(activity.getString(R.string.recent),
				((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.title)).getText().toString());
		assertEquals(activity.getString(R.string.storage),
				((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void floatingActionButtonShowsItsSnackbar() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.fab).performClick();
		// Idling lets the Snackbar be added to the layout before its text view is looked up by the
		// design library id.
		ShadowLooper.idleMainLooper();
		TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
		assertEquals("Replace with your own action", text.getText().toString());
	}
}
