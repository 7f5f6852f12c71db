package com.pellavo.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures all of its rows and takes their full height, for use inside a scrolling
 * parent; it never scrolls by itself.
 */
public class WithoutScrollListView extends ListView {

    public WithoutScrollListView(Context context) {
        super(context);
    }

    public WithoutScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithoutScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size that fits the spec's 30 bits, so every row is measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
