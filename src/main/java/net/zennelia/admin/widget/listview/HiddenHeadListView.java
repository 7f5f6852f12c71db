/*
 * A ListView that lets a header view implementing IHiddenView be pulled open and pushed closed by
 * vertical drags at the top of the list, and that enables an attached SwipeRefreshLayout only
 * while the list sits at its top. dispatchTouchEvent records the down point, resizes the header
 * with damping while the finger moves, and on release starts a Scroller animation toward open or
 * closed. computeScroll feeds each animated offset to the header until the animation ends.
 * setHiddenView must be called before any touch reaches a list that has header views, because the
 * header is used without a null check.
 */
package net.zennelia.admin.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.zennelia.admin.util.DensityUtil;

/**
 * 隐藏头部列表
 */
public class HiddenHeadListView extends ListView implements AbsListView.OnScrollListener {

    private float downY = 0;
    private float downX = 0;
    private Scroller scroller;
    private IHiddenView headView;
    /**
     * Drag distance is divided by this, so a 70 px drag changes the header height by 10 px.
     */
    private static final float OFFSET_RATIO = 7f;//阻尼大小
    private int sortHeight;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Full header height in dp; the constructor converts it to pixels in sortHeight, which every
     * height calculation here uses.
     */
    private static final int HEAD_VIEW_HEIGHT = 34;

    public HiddenHeadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiddenHeadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context, new AccelerateInterpolator());
        sortHeight = DensityUtil.dip2px(context, HEAD_VIEW_HEIGHT);
        setOnScrollListener(this);
    }

    /**
     * 隐藏
     */
    private void hideSortLayout() {
        // Snaps to 0 when the header is at or below full height, otherwise back to full height;
        // for example 20 px visible with sortHeight 102 animates by -20 to 0 over 100 ms.
        int visibleHeight = headView.getVisibleHeight();
        int delY;
        if (visibleHeight <= sortHeight) {
            delY = 0;
        } else {
            delY = sortHeight;
        }
        scroller.startScroll(0, visibleHeight, 0, delY - visibleHeight, 100);
        // Forces a redraw, which drives computeScroll and so the animation.
        invalidate();
    }

    /**
     * 展示头部分区视图
     */
    private void showSortLayout() {
        int headerViewHeight = headView.getVisibleHeight();
        // The animation ends at the current height plus sortHeight; HiddenSegmentView clamps
        // whatever it receives to sortHeight, so there the header stops at full height.
        scroller.startScroll(0, headerViewHeight, 0, sortHeight, 100);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame passes its current value as the header height
        // and posts another redraw to produce the next frame.
        if (scroller.computeScrollOffset()) {
            headView.updateSortLayoutHeight(scroller.getCurrY(), sortHeight);
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//处理头部拖动操作
        // A list with no header views skips all drag handling.
        if (getHeaderViewsCount() <= 0) return super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Re-enables the list on every release or cancel.
                setEnabled(true);
                if (getFirstVisiblePosition() == 0) {
                    // Midpoint rule: with sortHeight 102, a visible height of 60 (more than 51)
                    // opens the header and 40 closes it.
                    if (headView.getVisibleHeight() > sortHeight / 2) {//超过一半时展开
                        showSortLayout();
                    } else {
                        hideSortLayout();
                    }
                } else {
                    // If the list has scrolled away from its top, the header collapses at once
                    // without animation.
                    headView.updateSortLayoutHeight(0, sortHeight);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the ACTION_DOWN point, not from the previous move, so
                // the height follows the total drag.
                float deltaY = ev.getY() - downY;
                float deltaX = ev.getX() - downX;
                //只有在headlistview第一个item并且出现了下拉状态（deltaY>0）的时候，获取到焦点进行头部拖动效果
                if (getFirstVisiblePosition() == 0 && Math.abs(deltaX) < Math.abs(deltaY) && headView.getVisibleHeight() >= 0) {
                    if (deltaY > 0 && headView.getVisibleHeight() < sortHeight) {
                        // Pulling down grows the header from zero: a 140 px drag gives a height of
                        // 20.
                        headView.updateSortLayoutHeight(deltaY / OFFSET_RATIO, sortHeight);
                        return super.dispatchTouchEvent(ev);
                    }
                    if (deltaY < 0 && headView.getVisibleHeight() > 0) {
                        // Pushing up shrinks it from full height: with sortHeight 102, a drag of
                        // -70 gives 92.
                        headView.updateSortLayoutHeight(sortHeight + (deltaY / OFFSET_RATIO), sortHeight);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no refresh layout attached, scroll changes are ignored.
        if (swipeRefreshLayout == null) return;
        // Only used when firstVisibleItem is 0, in which case this is child 0, the topmost row.
        View firstVisibleItemView = view.getChildAt(firstVisibleItem);
        if (firstVisibleItem == 0 && firstVisibleItemView != null) {//当listview滑动到顶部的时侯才开启swipelayout下拉刷新
            if (getHeaderViewsCount() > 0) {
                // With a header, refresh is allowed only when the header row is within 5 px of
                // full height and flush with the top of the list.
                if (firstVisibleItemView.getHeight() >= (sortHeight - 5) && firstVisibleItemView.getTop() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            } else {
                if (firstVisibleItemView.getTop() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Required before touch handling whenever the list has header views.
     */
    public void setHiddenView(IHiddenView headView) {
        this.headView = headView;
    }

    /**
     * Attaches the refresh layout that onScroll enables or disables.
     */
    public void setSwipeFeresh(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
