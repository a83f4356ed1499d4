/*
 * Caches the child views of one list row, looked up once in newView and kept as the row's tag so
 * bindView skips repeated lookups.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

final class AppViewHolder
{

    AppViewHolder()
    {
    }

    TextView nameText;
    TextView artistText;
    TextView sizeText;
    ImageView icon;
    RadioButton checkBox;
    ImageView moreIcon;
    LinearLayout checkboxLayout;
    LinearLayout itemLayout;
    View divider;
}
