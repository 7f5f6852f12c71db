/*
 * A ScrollView that takes over a touch gesture only when the normal ScrollView would intercept it
 * and the gesture detector judges the scroll mostly vertical, so horizontal drags stay with child
 * views. canScroll is shared by onInterceptTouchEvent and YScrollDetector: the first scroll
 * callback sets it and ACTION_UP or ACTION_CANCEL resets it to true.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    private boolean canScroll;
    private GestureDetector mGestureDetector;
    public View.OnTouchListener mGestureListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        canScroll = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            canScroll = true;
        }
        // Because of the && short-circuit, the detector only sees events for which super would
        // intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    public class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            if (canScroll) {
                // Once a gesture counts as horizontal it stays so until ACTION_UP or ACTION_CANCEL resets the flag,
                // so a drag never flips direction midway.
                canScroll = Math.abs(distanceY) >= Math.abs(distanceX);
            }
            return canScroll;
        }
    }
}
