/*
 * Caches the count and date text views of one grid header.
 */
package com.evnevan.fx.fileselect;

import android.widget.TextView;

final class HeaderHolder {

    TextView countView;
    TextView dateView;

    HeaderHolder() {
    }
}
