package com.evnevan.fx.activity;

import android.support.design.widget.TabLayout;

/**
 * tab.getPosition() serves as both the adapter tab index and the pager page, so tab order must match adapter
 * positions 0 and 1.
 */
final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    TabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        this.activity.tabPagerAdapter.setTabSelected(tab.getPosition(), true);
        this.activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        this.activity.tabPagerAdapter.setTabSelected(tab.getPosition(), false);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
