/*
 * Holds a music row's view references; item is the MediaRecord the long-click listener reads when
 * the row's tag is this holder.
 */
package com.evnevan.fx.fileselect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnevan.fx.bean.MediaRecord;

final class MusicViewHolder {
    TextView titleText;
    TextView subtitleText;
    TextView sizeText;
    ImageView thumbnail;
    RadioButton radioButton;
    ImageView moreIcon;
    LinearLayout itemLayout;
    LinearLayout checkboxLayout;
    MediaRecord item;
}
