package com.evnevan.fx.activity;

import android.support.design.widget.Snackbar;
import android.support.design.widget.bi;
import android.support.design.widget.bk;
import android.support.design.widget.bl;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a snackbar on the clicked view with placeholder text and no action button.
 */
final class SnackbarActionListener implements View.OnClickListener {
    final MainActivity activity;

    SnackbarActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Snackbar snackbar = Snackbar.a(v, "Replace with your own action");
        TextView action = snackbar.b.getActionView();
        TextUtils.isEmpty("Action");
        // 8 is View.GONE. Together with the null listener, this leaves the snackbar showing text
        // only.
        action.setVisibility(8);
        action.setOnClickListener(null);
        bi manager = bi.a();
        int duration = snackbar.c;
        bk callback = snackbar.d;
        // Every read and write of the manager fields happens while holding manager.a, so the
        // chosen branch and the entry it updates stay consistent.
        synchronized (manager.a) {
            if (manager.d(callback)) {
                manager.c.b = duration;
                manager.b.removeCallbacksAndMessages(manager.c);
                manager.a(manager.c);
            } else {
                if (manager.e(callback)) {
                    manager.d.b = duration;
                } else {
                    manager.d = new bl(duration, callback);
                }
                if (manager.c == null
                        || !manager.a(manager.c, 4)) {
                    manager.c = null;
                    manager.b();
                }
            }
        }
    }
}
