package com.solriro.zennelia.pay.moudle.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支付模块标题栏左右两侧的文字按钮
 */
public class StateButton extends com.solriro.common.widget.StateButton {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
