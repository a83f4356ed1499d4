/*
 * Click listener that shows a long snackbar on the clicked view with a fixed message and an
 * "Action" button whose click listener is null.
 */
package com.evnevan.fx.activity;

import android.support.design.widget.Snackbar;
import android.view.View;

final class SnackbarActionListener implements View.OnClickListener {
    final MainActivity activity;

    SnackbarActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Snackbar.make(v, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
