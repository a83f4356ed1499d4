/*
 * Caches the views of one photo cell, tagged onto the cell for rebinding.
 */
package com.evnevan.fx.fileselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

final class PhotoItemHolder {	
	ImageView thumbnail;
    RadioButton checkbox;
    ImageView grayOverlay;
    View background;
    View root;
}
