package com.evnevan.fx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evnevan.fx.R;

/**
 * Shows one list screen, named by its fragment class, in content_frame under the given title.
 */
public class FileExplorerActivity extends FileActionActivity {
	private static final String EXTRA_FRAGMENT = "fragment";
	private static final String EXTRA_TITLE = "title";

	public static void start(Context context, Class<? extends Fragment> fragmentClass, String title) {
		Intent intent = new Intent(context, FileExplorerActivity.class);
		intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
		intent.putExtra(EXTRA_TITLE, title);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		if (savedInstanceState == null) {
			String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
			// The fragments install their refresher only when they have arguments.
			Fragment fragment = Fragment.instantiate(this, name, new Bundle());
			fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, name).commit();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_file_explorer;
	}

	/**
	 * Called by the fragment's refresher before it reloads: the selection is cleared.
	 */
	public void startRefresh() {
		clearSelection();
	}
}
