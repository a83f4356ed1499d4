/*
 * A plain container for one list row's view references, with package-private fields and no
 * behavior.
 */
package com.evnevan.fx.files;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * List item view holder.
 */
final class ViewHolder {
    TextView titleView;

    TextView summaryView;

    LinearLayout leftLayout;

    LinearLayout rightLayout;

    ImageView iconView;

    RadioButton radioButton;

    View divider;
}
