/*
 * Abstract FrameLayout base for date picker pages. It forwards all three view constructors to
 * FrameLayout unchanged. It leaves every IPagerView method to subclasses such as
 * DayRangePagerView.
 */
package com.solriro.common.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BasePageView extends FrameLayout implements IPagerView {

    public BasePageView(@NonNull Context context) {
        super(context);
    }

    public BasePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
