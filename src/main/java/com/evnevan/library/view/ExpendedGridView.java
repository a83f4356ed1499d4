package com.evnevan.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpendedGridView extends GridView {
    public ExpendedGridView(Context context) {
        super(context);
    }

    public ExpendedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpendedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measures with an unbounded AT_MOST height so every row is laid out, then fixes the view's height to that.
    @Override // android.widget.AbsListView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is 2^29 - 1, the largest size a MeasureSpec can carry next to its mode bits.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
        ViewGroup.LayoutParams params = getLayoutParams();
        // The full measured height is written back into the layout params.
        params.height = getMeasuredHeight();
    }
}
