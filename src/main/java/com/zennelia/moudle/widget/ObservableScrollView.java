/*
 * A ScrollView that passes each change of scroll position to one optional listener. A flag can
 * pause this forwarding without removing the listener.
 */
package com.zennelia.moudle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;
    public ObservableScrollView(Context context) {
        super(context);
    }
    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private boolean notifyEnable = true;

    /**
     * 滚动时通知监听器
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base call runs first so the scroll state is updated before the listener sees x and
        // y; nothing is sent while the listener is null or notifyEnable is false.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null && notifyEnable) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setNotifyEnable(boolean notifyEnable) {
        this.notifyEnable = notifyEnable;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * 这里的x,y 代表偏移量
     */
    public  interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
