/*
 * Posted by showPath to scroll the breadcrumb bar fully right, so the deepest path segment is
 * visible.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

final class ScrollToEndTask implements Runnable {
    final FileSelectionFragment fragment;

    ScrollToEndTask(FileSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.pathScroll.fullScroll(View.FOCUS_RIGHT);
    }
}
