/*
 * Stand-in for net.steamcrafted:materialiconlib's MaterialIconView, which no registry serves here.
 * An ImageView whose image is a plain solid shape per icon (a circle for RECENT, a square for
 * STORAGE) filled with the colour set by setColor (black until then).
 */
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialIconView extends ImageView {
	private static final int ICON_SIZE_DP = 24;
	private int color = Color.BLACK;

	public MaterialIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIcon(MaterialDrawableBuilder.IconValue iconValue) {
		ShapeDrawable drawable = new ShapeDrawable(iconValue == MaterialDrawableBuilder.IconValue.RECENT
				? new OvalShape() : new RectShape());
		int size = Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density);
		drawable.setIntrinsicWidth(size);
		drawable.setIntrinsicHeight(size);
		drawable.getPaint().setColor(color);
		setImageDrawable(drawable);
	}

	public void setColor(int color) {
		this.color = color;
		if (getDrawable() instanceof ShapeDrawable) {
			((ShapeDrawable) getDrawable()).getPaint().setColor(color);
			invalidate();
		}
	}
}
