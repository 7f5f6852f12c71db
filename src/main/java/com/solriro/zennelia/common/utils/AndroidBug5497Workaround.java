/*
 * Keeps a given view's layout height equal to the bottom edge of the window's visible display
 * frame. The view therefore shrinks when that frame shrinks, for example when a soft keyboard
 * covers part of the window, and grows back afterward. The constructor registers a global layout
 * listener that rechecks the frame on every layout pass. Call release() to unregister it.
 */
package com.solriro.zennelia.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘问题
 */
public class AndroidBug5497Workaround {
    private View mChildOfContent;
    /**
     * Holds the last height that was applied. It starts at 0, so the first layout pass with a
     * nonzero bottom always sets the height.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public AndroidBug5497Workaround(final View contentView) {
        if (contentView == null) {
            return;
        }
        mChildOfContent = contentView;
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        };
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }


    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Returns the bottom coordinate rather than the frame height, so any area above the
        // frame's top still counts toward the view's height.
        return r.bottom;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightSansKeyboard = computeUsableHeight();
        // requestLayout() triggers another layout pass and so another call to this method. The
        // comparison stops that from looping forever.
        if (usableHeightSansKeyboard != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightSansKeyboard;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightSansKeyboard;
        }
    }


    public void release() {
        // Covers the case where the constructor returned early on a null view and registered
        // nothing.
        if (mChildOfContent == null) return;
        mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }

}
