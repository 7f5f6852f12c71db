/*
 * Tells a listener to hide when the list starts moving (dragging or flinging) and to show again
 * when it comes to rest. `isScrolling` keeps hide from being sent twice in one gesture, such as a
 * drag that turns into a fling. `visible` remembers the last state sent, so show and hide
 * alternate and never repeat.
 */
package net.zennelia.admin.widget;

import androidx.recyclerview.widget.RecyclerView;

public class RVScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;

    private int distance = 0; // 滑动的距离
    private boolean visible = true;
    private boolean isScrolling = false;
    private HideAndShowListener mHideAndShowListener;

    public RVScrollListener(HideAndShowListener mHideAndShowListener) {
        this.mHideAndShowListener = mHideAndShowListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING: // touch+拖动
            case RecyclerView.SCROLL_STATE_SETTLING: // fling
                if (isScrolling)
                    return;
                isScrolling = true;
                if (visible) {
                    mHideAndShowListener.hide();
                    visible = false;
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE: // 静止
                if (!visible) {
                    mHideAndShowListener.show();
                    visible = true;
                }
                isScrolling = false;
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // `&&` binds tighter than `||`, so dy is summed only when it moves toward a visibility
        // change: downward while visible, upward while hidden.
        if (visible && dy > 0 || (!visible && dy < 0)) {
            distance += dy;
        }
    }

    public interface HideAndShowListener {
        void hide();

        void show();
    }
}
