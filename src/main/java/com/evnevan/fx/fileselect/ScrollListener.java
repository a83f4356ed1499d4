/*
 * Follows scrolling of the music list. On each scroll-state change it stores the first visible
 * position in the fragment's lastFirstVisible. While scrolling, it dims the tab bar slightly once
 * the list has moved past its first row.
 */
package com.evnevan.fx.fileselect;

import android.os.Build;
import android.widget.AbsListView;

final class ScrollListener implements  AbsListView.OnScrollListener {

    final MusicSelectionFragment fragment;


    ScrollListener(MusicSelectionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int currentFirstVisible = view.getFirstVisiblePosition();
        if (currentFirstVisible > fragment.lastFirstVisible) {
            // the tab bar is only queried here, it is not moved
            if (fragment.tabsLayout != null) {
                fragment.tabsLayout.getVisibility();
            }
        } else if (currentFirstVisible < fragment.lastFirstVisible) {
            if (fragment.tabsLayout != null) {
                fragment.tabsLayout.getVisibility();
            }
        }
        fragment.lastFirstVisible = currentFirstVisible;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Alpha is 0.9 when the first visible item is past position 0 and full at the top. The
            // version check guards setAlpha, which needs API 11.
            fragment.tabsLayout.setAlpha(firstVisibleItem > 0 ? 0.9f : 1f);
        }
    }
}
