/*
 * Views of one group header, looked up once on inflate and kept in the view's tag for reuse.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class MusicGroupViewHolder {
    TextView title;
    View checkboxLayout;
    RadioButton checkbox;
    View titleGroup;
    View divider1;
    View divider2;
    ImageView arrow;
}
