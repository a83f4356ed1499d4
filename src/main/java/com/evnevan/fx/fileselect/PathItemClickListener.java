/*
 * Click handler for one breadcrumb segment that jumps the file list to the directory that segment
 * names. It saves the scroll state of the directory being left, cancels any running load, lists
 * the target, redraws the breadcrumbs and restores the target's saved scroll.
 */
package com.evnevan.fx.fileselect;

import android.content.Context;
import android.view.View;

import java.io.File;

final class PathItemClickListener implements View.OnClickListener {
    final FileSelectionFragment fragment;
    final int index;
    final String[] pathParts;
    final Context context;

    PathItemClickListener(FileSelectionFragment fragment, int index, String[] pathParts, Context context) {
        this.fragment = fragment;
        this.index = index;
        this.pathParts = pathParts;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder pathBuilder = new StringBuilder();

        // Joins parts 0 through index with separators; for the parts "", "a", "b", "c" and index 2
        // this gives "/a/b".
        for (int i = 0; i < this.index + 1; ++i) {
            if (i == this.index) {
                pathBuilder.append(this.pathParts[i]);
            } else {
                pathBuilder.append(this.pathParts[i]).append(File.separator);
            }
        }

        if (this.fragment.fileList != null && this.fragment.fileSettings != null && this.fragment.scrollPositions != null) {
            View v = this.fragment.fileList.getChildAt(0);
            int pos = this.fragment.fileList.getFirstVisiblePosition();
            int offset = v != null ? v.getTop() - this.fragment.fileList.getPaddingTop() : 0;
            String currentPath = this.fragment.fileSettings.currentPath;
            this.fragment.scrollPositions.put(currentPath, new ScrollPosition(this.fragment, pos, offset));
        }

        if (this.fragment.fileLoader != null) {
            this.fragment.fileLoader.cancelTask();
            this.fragment.fileSettings.currentPath = pathBuilder.toString();
            this.fragment.fileLoader.updateList(this.fragment.fileSettings.listDirectory(pathBuilder.toString()));
            this.fragment.showPath(this.context, pathBuilder.toString());
            this.fragment.currentPath = pathBuilder.toString();
        }

        // fileSettings.currentPath now holds the target, so this restores the target's saved
        // position if one exists.
        this.fragment.restoreScrollPosition();
    }
}
