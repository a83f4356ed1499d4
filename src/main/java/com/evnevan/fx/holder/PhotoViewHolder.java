/*
 * Caches a photo tile's child views so that PhotoGridAdapter can reuse a tile without looking them
 * up again.
 */
package com.evnevan.fx.holder;

import android.view.View;
import android.widget.ImageView;

final class PhotoViewHolder {
    public ImageView thumbnail;
    public ImageView checkBox;
    public ImageView selectedOverlay;
    public View background;
    public View moreLayout;
}
