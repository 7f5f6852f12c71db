package com.solriro.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.solriro.zennelia.pay.moudle.widget.PayAlphaStateImageView;

/**
 * The pay module's press-dimming image view under the name the library's layouts use.
 */
public class AlphaStateImageView extends PayAlphaStateImageView {

    public AlphaStateImageView(Context context) {
        super(context);
    }

    public AlphaStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
