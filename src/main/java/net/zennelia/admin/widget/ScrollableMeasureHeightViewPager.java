/*
 * A pager whose height follows the page registered for the current position, never less than 300
 * dp. Pages are registered by position through `setObjectForPosition`. `onMeasure` measures the
 * current page without a height limit and forces the pager to that exact height.
 * `resetViewPagerHeight` switches the current position and resets the layout params, which leads
 * to a new measure.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ScrollableMeasureHeightViewPager extends ScrollableViewPager {

    /**
     * 300 dp in pixels, so density 2 gives 600.
     */
    public int dp300 = (int) (300 * getResources().getDisplayMetrics().density);
    private int height = 0;
    private int current;

    /**
     * Page views keyed by their pager position.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();

    public ScrollableMeasureHeightViewPager(Context context) {
        super(context);
    }

    public ScrollableMeasureHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mChildrenViews.size() > current && mChildrenViews.get(current) != null) {
            View child = mChildrenViews.get(current);
            // An UNSPECIFIED height spec lets the page report its full natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
            if (height < dp300) height = dp300;
        }
        // If no page is registered for `current`, the last measured height is reused, which is 0
        // before any measure.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY) );
    }

    public void resetViewPagerHeight(int current) {
        this.current = current;
        // Applies the height from the last measure; the new `current` takes effect on the
        // following `onMeasure`.
        if (mChildrenViews.size() > current) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                // New params take the stored height without the 300 dp floor.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                if (height < dp300)
                    height = dp300;
                params.height = height;
            }
            setLayoutParams(params);
        }
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

}
