/*
 * Tracks scrolling of a list on the image selection screen. Each scroll state change stores the
 * first visible position in the fragment's lastFirstVisible, and each scroll dims the fragment's
 * tab bar slightly once the first row has left the top.
 */
package com.evnevan.fx.fileselect;

import android.widget.AbsListView;

final class ExpandableScrollListener
        implements android.widget.AbsListView.OnScrollListener {
    ExpandableScrollListener(ImageSelectionFragment paramImageGridFragment) {
        fragment = paramImageGridFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

        int currentFirstVisibleItem = view.getFirstVisiblePosition();

        if (currentFirstVisibleItem > fragment.lastFirstVisible) {
            // scrolldown....
            if (fragment.tabsLayout != null) {
                fragment.tabsLayout.getVisibility();
            }
        } else if (currentFirstVisibleItem < fragment.lastFirstVisible) {
            //scrollup
            if (fragment.tabsLayout != null) {
                fragment.tabsLayout.getVisibility();
            }
        }
        // The field lives on the fragment, so every listener that writes it shares one last
        // position.
        fragment.lastFirstVisible = currentFirstVisibleItem;

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // setAlpha exists only from Honeycomb (API 11) on, so the tab bar stays fully opaque on
        // older devices.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            fragment.tabsLayout.setAlpha(firstVisibleItem > 0 ? SCROLLED_ALPHA : MAX_ALPHA);
        }
    }
    final ImageSelectionFragment fragment;
    private static final float MAX_ALPHA = 1.0f;
    private static final float SCROLLED_ALPHA = 0.9f;

}
