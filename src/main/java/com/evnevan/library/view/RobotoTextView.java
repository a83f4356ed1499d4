/*
 * TextView whose typeface comes from a typeface XML attribute, looked up by name in the shared
 * TypefaceCache.
 */
package com.evnevan.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evnevan.library.R;

public class RobotoTextView extends TextView {
    /**
     * Keeps TextView's own typeface, because only the constructors that take attributes apply the
     * attribute.
     */
    public RobotoTextView(Context context) {
        super(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface(context, attrs);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface(context, attrs);
    }

    private void applyCustomTypeface(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
            String fontName = a.getString(R.styleable.RobotoTextView_typeface);
            // Builds the cache if needed, since the static getTypeface reads a table filled only
            // by this call.
            TypefaceCache.getInstance(context);
            setTypeface(TypefaceCache.getTypeface(fontName));
            a.recycle();
        }
    }
}
