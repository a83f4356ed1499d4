/*
 * Caches the views of one group header so rebinding skips findViewById.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class GroupViewHolder {

    TextView title;
    View checkboxLayout;
    RadioButton checkbox;
    ImageView arrow;

    GroupViewHolder() {
    }

}
