/*
 * Back button handler that moves the file list up one directory through navigateUp; the returned
 * flag is not acted on.
 */
package com.evnevan.fx.fileselect;

import android.view.View;

final class ParentClickListener implements View.OnClickListener {
    final FileSelectionFragment fragment;

    ParentClickListener(FileSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.navigateUp()) {
        }

    }
}
