/*
 * Shows or hides the fragment's search box from the list's scroll direction and how far the first
 * row has moved above the top edge.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.AbsListView;

import com.evnevan.fx.view.ScrollState;

final class ListScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    ListScrollListener(ApkSelectionFragment apkselectionfragment)
    {
        fragment = apkselectionfragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        View childAt = fragment.listView.getChildAt(0);
        // Only react while the first row is the top visible child
        if(i == 0 && childAt != null)
        {
            // Scrolling UP with the first row's top at or above -searchBoxHeight shows the box,
            // e.g. height 48 and top -50.
            if(fragment.listView.getScrollState() == ScrollState.UP && childAt != null && childAt.getTop() <= -fragment.searchBoxHeight)
            {
                fragment.showSearchBox();
            }
            // Scrolling DOWN with the top below that line hides it, e.g. top -20 is greater than
            // -48.
            if(fragment.listView.getScrollState() == ScrollState.DOWN && childAt != null && childAt.getTop() > -fragment.searchBoxHeight)
            {
                fragment.hideSearchBox();
                return;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

    final ApkSelectionFragment fragment;
}
