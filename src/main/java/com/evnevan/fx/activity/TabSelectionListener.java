package com.evnevan.fx.activity;

import android.support.design.widget.bu;
import android.support.design.widget.bz;

/**
 * tab.e serves as both the adapter tab index and the pager page, so tab order must match adapter
 * positions 0 and 1.
 */
final class TabSelectionListener implements bu {
    final MainActivity activity;

    TabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(bz tab) {
        this.activity.tabPagerAdapter.setTabSelected(tab.e, true);
        this.activity.viewPager.setCurrentItem(tab.e);
    }

    @Override
    public final void b(bz tab) {
        this.activity.tabPagerAdapter.setTabSelected(tab.e, false);
    }
}
