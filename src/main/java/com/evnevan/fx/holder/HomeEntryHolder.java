/*
 * Binds the home-screen row of four shortcut entries: photo, music, videos and apps. Each entry
 * starts FileExplorerActivity with the matching selection fragment and a localized title.
 * initViews stretches the first entry group to the screen width and makes this holder the click
 * listener of all four entries. bindData leaves the views unchanged, so the row's content does not
 * depend on the section passed in.
 */
package com.evnevan.fx.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evnevan.fx.R;
import com.evnevan.fx.activity.FileExplorerActivity;
import com.evnevan.fx.bean.SectionItem;
import com.evnevan.fx.fileselect.ApkSelectionFragment;
import com.evnevan.fx.fileselect.ImageSelectionFragment;
import com.evnevan.fx.fileselect.MusicSelectionFragment;
import com.evnevan.fx.fileselect.VideoFileFragment;
import com.evnevan.fx.view.ItemGroupView;
import com.evnevan.library.util.AndroidUtils;

public final class HomeEntryHolder
        extends ItemHolder
        implements View.OnClickListener {
    public HomeEntryHolder(Context paramContext, View paramView, int paramInt) {
        super(paramContext, paramView, paramInt);
    }

    public final void bindData(SectionItem paramSectionItem) {
    }

    public final void onClick(View paramView) {
        // Dispatch is by view id. An id other than the four entries falls through with no action.
        int id = paramView.getId();
        // An Exception thrown while starting the activity is caught and its stack trace printed,
        // so it does not propagate out of the click.
        try {
            if (id == R.id.home_entry_photo) {
                FileExplorerActivity.start(this.context, ImageSelectionFragment.class, this.context
                        .getString(R.string.Photos));
            } else if (id == R.id.home_entry_music) {
                FileExplorerActivity.start(this.context, MusicSelectionFragment.class, this.context
                        .getString(R.string.Music));
            } else if (id == R.id.home_entry_videos) {
                FileExplorerActivity.start(this.context, VideoFileFragment.class, this.context
                        .getString(R.string.Videos));
            } else if (id == R.id.home_entry_app) {
                FileExplorerActivity.start(this.context, ApkSelectionFragment.class, this.context
                        .getString(R.string.Apps));
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public final void initViews(ItemGroupView paramItemGroupView) {
        // Only entry_group1 is resized. Its existing layout params get the full screen width in
        // pixels.
        int screenWidth = AndroidUtils.getScreenWidth(this.context);
        ((LinearLayout) this.rootView.findViewById(R.id.entry_group1)).getLayoutParams().width = screenWidth;
        this.rootView.findViewById(R.id.home_entry_photo).setOnClickListener(this);
        this.rootView.findViewById(R.id.home_entry_music).setOnClickListener(this);
        this.rootView.findViewById(R.id.home_entry_videos).setOnClickListener(this);
        this.rootView.findViewById(R.id.home_entry_app).setOnClickListener(this);
    }
}
