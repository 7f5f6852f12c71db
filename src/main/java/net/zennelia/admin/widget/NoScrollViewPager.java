package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以关闭手势滑动的 ViewPager，关闭后只能用 setCurrentItem 切换页面
 */
public class NoScrollViewPager extends ScrollableViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可以左右滑动，默认可以
     */
    public void setScanScroll(boolean isScanScroll) {
        setNoScroll(!isScanScroll);
    }
}
