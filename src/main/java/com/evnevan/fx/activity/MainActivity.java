package com.evnevan.fx.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.evnevan.fx.R;
import com.evnevan.library.util.PermissionUtils;

/**
 * The launcher: a Home tab and a Storage tab in a ViewPager, with the selection actions of
 * FileActionActivity. The layout has no content_frame.
 */
public class MainActivity extends FileActionActivity {
	TabPagerAdapter tabPagerAdapter;
	ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(tabPagerAdapter);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		// The listener comes before the tabs, so the first tab, selected as it is added, is drawn
		// selected too.
		tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
		for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
			tabLayout.addTab(tabLayout.newTab().setCustomView(tabPagerAdapter.getTabView(i)));
		}
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		findViewById(R.id.fab).setOnClickListener(new SnackbarActionListener(this));
		PermissionUtils.requestStoragePermissions(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionUtils.onPermissionResult(requestCode, permissions, grantResults);
	}
}
