package com.evnevan.fx;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevan.fx.activity.MainActivity;
import com.evnevan.fx.db.AppsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Starts the app in Robolectric as Android would (media provider, external storage mounted with free
 * space, the services the app started run), prints the rows of the apps list after the sync, writes
 * the launcher screen to target/launcher.png and prints the texts on screen. Not a test of the
 * normal run: mvn -B test -Dtest=LauncherStart
 * -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {
	@Test
	public void start() throws Exception {
		TestSupport.registerMedia();
		TestSupport.mountExternalStorage();
		TestSupport.runStartedServices();
		// The apps sync runs on a thread of its own and fills the list in one transaction.
		TestSupport.waitUntil(() -> appRows() > 0);
		System.out.println("Apps list after the sync: " + appRows() + " rows");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The user allows the storage permissions the launcher asks for.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		int[] granted = new int[request.requestedPermissions.length];
		Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
		ShadowLooper.idleMainLooper();

		View decor = activity.getWindow().getDecorView();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		if (decor.getWidth() == 0 || decor.getHeight() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launcher screen: " + png.getAbsolutePath());
		printTexts(decor);
	}

	private static int appRows() {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(AppsProvider.CONTENT_URI, null, null, null, null)) {
			return c.getCount();
		}
	}

	/** Prints the texts of the shown TextViews that lie on the screen (not on the pager's other page). */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
				&& ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
