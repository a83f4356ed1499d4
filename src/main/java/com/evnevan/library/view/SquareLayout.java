/*
 * RelativeLayout that measures itself square. It takes the sizes the parent's specs offer and
 * picks one side. It then re-runs the normal RelativeLayout measure with that side as an exact
 * size for both dimensions, so children are laid out in a square.
 */
package com.evnevan.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    // Forces both dimensions to the smaller non-zero measured side.
    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // getDefaultSize with a suggested 0 yields 0 for an UNSPECIFIED spec and the spec's size
        // otherwise.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        if (getMeasuredHeight() == 0 || childWidthSize == 0) {
            // Only the height is known, e.g. 0x400 gives 400.
            if (childWidthSize == 0) {
                if (getMeasuredHeight() == 0) {
                    height = 0;
                } else {
                    height = getMeasuredHeight();
                }
                width = height;
            } else {
                // Only the width is known, e.g. 250x0 gives 250.
                width = getMeasuredWidth();
            }
        } else {
            width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        }
        // When both sides are zero, super gets the original specs. Otherwise 300x500 becomes
        // EXACTLY 300 on both.
        if (width != 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            // Both specs share one EXACTLY size.
            widthMeasureSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
