// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which no registry here serves.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;

/**
 * Pull-to-refresh container around one content view (the first child, or the one given to
 * setTargetView). Pulling the content down past the header height refreshes, pulling it up at its
 * end loads more; with auto load-more, scrolling the content to its end loads more too. The
 * listener hears each step; finishRefreshing/finishLoadmore end the states.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;

    private final FrameLayout headLayout;
    private final FrameLayout bottomLayout;
    private final float headHeight;
    private final float bottomHeight;
    private final int touchSlop;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private View targetView;
    private View extraHeaderView;
    private RefreshListenerAdapter listener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore = false;
    private boolean enableOverScroll = true;
    private boolean floatRefresh = false;
    private float overScrollHeight;

    protected boolean isRefreshing = false;
    private boolean refreshAgain = false;
    private boolean loadingMore = false;
    private int mode = MODE_NONE;
    private float downY;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View target = getTarget();
            // Loads more once the content was scrolled and has reached its end.
            if (autoLoadMore && enableLoadmore && !isRefreshing && !loadingMore && target != null
                    && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headHeight = DensityUtil.dp2px(context, 60);
        bottomHeight = DensityUtil.dp2px(context, 50);
        overScrollHeight = DensityUtil.dp2px(context, 60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headLayout = new FrameLayout(context);
        LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headParams.addRule(ALIGN_PARENT_TOP);
        addView(headLayout, headParams);
        bottomLayout = new FrameLayout(context);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLayout, bottomParams);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) return;
        this.headerView = headerView;
        headLayout.removeAllViews();
        headLayout.addView(headerView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBottomView(IBottomView bottomView) {
        if (bottomView == null) return;
        this.bottomView = bottomView;
        bottomLayout.removeAllViews();
        bottomLayout.addView(bottomView.getView());
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * A header fixed at the top, above the content, that is not pulled.
     */
    public void addFixedExHeader(View view) {
        if (view == null) return;
        extraHeaderView = view;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        addView(view, params);
    }

    public View getExtraHeaderView() {
        return extraHeaderView;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    /**
     * How far the content may be dragged past its end while pulling up; 0 keeps it in place.
     */
    public void setOverScrollHeight(float overScrollHeight) {
        this.overScrollHeight = overScrollHeight;
    }

    /**
     * With float refresh the header shows above the content, which stays in place.
     */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void startRefresh() {
        // A call during a running refresh is kept and runs once that refresh ends.
        if (isRefreshing) {
            refreshAgain = true;
            return;
        }
        isRefreshing = true;
        // As in the library, the refresh runs from a post: a listener set right after the call is heard.
        post(() -> {
            setLayoutHeight(headLayout, (int) headHeight);
            if (headerView != null) headerView.startAnim(headHeight * 2, headHeight);
            if (listener != null) listener.onRefresh(this);
        });
    }

    public void finishRefreshing() {
        isRefreshing = false;
        if (headerView != null) headerView.onFinish();
        resetHead();
        if (listener != null) listener.onFinishRefresh();
        if (refreshAgain) {
            refreshAgain = false;
            startRefresh();
        }
    }

    public void startLoadMore() {
        if (loadingMore) return;
        loadingMore = true;
        setLayoutHeight(bottomLayout, (int) bottomHeight);
        if (bottomView != null) bottomView.startAnim(bottomHeight * 2, bottomHeight);
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) bottomView.onFinish();
        resetBottom();
        if (listener != null) listener.onFinishLoadMore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            mode = MODE_NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mode = detectMode(ev.getY() - downY);
        }
        return mode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_NONE) {
                    mode = detectMode(dy);
                }
                if (mode == MODE_PULL_DOWN) {
                    pullDown(Math.max(0, dy) / 2);
                } else if (mode == MODE_PULL_UP) {
                    pullUp(Math.max(0, -dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(dy / 2);
                mode = MODE_NONE;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int detectMode(float dy) {
        if (isRefreshing || loadingMore) return MODE_NONE;
        View target = getTarget();
        if (dy > touchSlop && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
            return MODE_PULL_DOWN;
        }
        if (dy < -touchSlop && enableLoadmore && (target == null || !target.canScrollVertically(1))) {
            return MODE_PULL_UP;
        }
        return MODE_NONE;
    }

    private void pullDown(float offset) {
        float shown = Math.min(offset, headHeight * 2);
        float fraction = shown / headHeight;
        setLayoutHeight(headLayout, (int) shown);
        headLayout.bringToFront();
        if (!floatRefresh && getTarget() != null) getTarget().setTranslationY(shown);
        if (headerView != null) headerView.onPullingDown(fraction, headHeight * 2, headHeight);
        if (listener != null) listener.onPullingDown(this, fraction);
    }

    private void pullUp(float offset) {
        float shown = Math.min(offset, bottomHeight * 2);
        float fraction = shown / bottomHeight;
        setLayoutHeight(bottomLayout, (int) shown);
        bottomLayout.bringToFront();
        if (enableOverScroll && getTarget() != null) getTarget().setTranslationY(-Math.min(shown, overScrollHeight));
        if (bottomView != null) bottomView.onPullingUp(fraction, bottomHeight * 2, bottomHeight);
        if (listener != null) listener.onPullingUp(this, fraction);
    }

    private void release(float dy) {
        if (mode == MODE_PULL_DOWN) {
            float fraction = Math.min(Math.max(0, dy), headHeight * 2) / headHeight;
            if (headerView != null) headerView.onPullReleasing(fraction, headHeight * 2, headHeight);
            if (listener != null) listener.onPullDownReleasing(this, fraction);
            if (fraction >= 1) {
                startRefresh();
            } else {
                resetHead();
                if (listener != null) listener.onRefreshCanceled();
            }
        } else if (mode == MODE_PULL_UP) {
            float fraction = Math.min(Math.max(0, -dy), bottomHeight * 2) / bottomHeight;
            if (bottomView != null) bottomView.onPullReleasing(fraction, bottomHeight * 2, bottomHeight);
            if (listener != null) listener.onPullUpReleasing(this, fraction);
            if (getTarget() != null) getTarget().setTranslationY(0);
            if (fraction >= 1) {
                startLoadMore();
            } else {
                resetBottom();
                if (listener != null) listener.onLoadmoreCanceled();
            }
        }
    }

    private void resetHead() {
        setLayoutHeight(headLayout, 0);
        if (headerView != null) headerView.reset();
        if (getTarget() != null) getTarget().setTranslationY(0);
    }

    private void resetBottom() {
        setLayoutHeight(bottomLayout, 0);
        if (bottomView != null) bottomView.reset();
        if (getTarget() != null) getTarget().setTranslationY(0);
    }

    private void setLayoutHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * The view given to setTargetView, else the first child that is not the header or footer.
     */
    private View getTarget() {
        if (targetView != null) return targetView;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headLayout && child != bottomLayout && child != extraHeaderView) {
                return child;
            }
        }
        return null;
    }
}
