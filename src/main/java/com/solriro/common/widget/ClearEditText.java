package com.solriro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's clear-icon EditText under the name the library's layouts and screens use.
 */
public class ClearEditText extends net.zennelia.admin.widget.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
