/*
 * A RelativeLayout that consumes every touch event reaching its own onTouchEvent, so touches its
 * children don't handle stop here and do not go to its parents.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {


    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even for ACTION_DOWN makes this view the target for the rest of the
        // gesture.
        return true;
    }
}
