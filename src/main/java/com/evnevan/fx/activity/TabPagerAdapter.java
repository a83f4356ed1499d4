/*
 * Supplies the main screen's pager with its fragments and builds the matching custom tab views
 * once, when the adapter is constructed. TabSelectionListener calls setTabSelected to recolor the
 * icon and flag the title of the tab at a given position.
 */
package com.evnevan.fx.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.evnevan.fx.R;
import com.evnevan.fx.fileselect.FileSelectionFragment;
import com.evnevan.fx.fileselect.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Two fixed pages: 0 is HomeFragment and 1 is FileSelectionFragment. getCount, the loop in
 * createTabViews and the switch in getItem must all agree on two.
 */
final class TabPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    /**
     * Index in this list equals pager position, and getTabView relies on that.
     */
    private List<View> tabViews = new ArrayList<View>();

    public TabPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        createTabViews();
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position, so each call
     * makes a new instance. Any position other than 0 or 1 returns null.
     */
    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0: {
                fragment = HomeFragment.newInstance();
                break;
            }
            case 1: {
                return new FileSelectionFragment();
            }
            default:
                return fragment;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    public final View getTabView(int position) {
        return this.tabViews.get(position);
    }

    private void createTabViews() {
        for (int i = 0; i < 2; i++) {
            // Inflated with a null parent, so each tab view gets no layout params from a
            // container. Index 0 gets the recent icon and text; any other index gets storage.
            View v = this.activity.getLayoutInflater().inflate(
                    R.layout.tab_layout_item, null);
            MaterialIconView icon = (MaterialIconView) v
                    .findViewById(R.id.icon);
            TextView text = (TextView) v.findViewById(R.id.title);
            switch (i) {
                case 0:
                    icon.setIcon(MaterialDrawableBuilder.IconValue.RECENT);
                    text.setText(R.string.recent);
                    break;
                default:
                    icon.setIcon(MaterialDrawableBuilder.IconValue.STORAGE);
                    text.setText(R.string.storage);
                    break;
            }
            this.tabViews.add(v);
        }
    }

    /**
     * Selected tabs take the selected color on the icon, and the text's selected state lets its
     * own styling show the change.
     */
    public final void setTabSelected(int position, boolean selected) {
        View v = getTabView(position);
        MaterialIconView icon = (MaterialIconView) v
                .findViewById(R.id.icon);
        TextView text = (TextView) v.findViewById(R.id.title);
        if (selected) {
            icon.setColor(this.activity.getResources().getColor(
                    R.color.tab_item_selected));
        } else {
            icon.setColor(this.activity.getResources().getColor(
                    R.color.tab_item_default));
        }
        text.setSelected(selected);
    }
}
