/*
 * Adds two overlays and gesture tracking to the pull-to-refresh layout. Every touch passes through
 * dispatchTouchEvent. It tracks velocity and the focal point of all pointers, reports down,
 * scroll, fling and up to the current ScrollListener, and then hands the event to the superclass
 * unchanged. The default listener shows a bottom-pinned count label on a fast downward fling and
 * hides it on an upward scroll, and pulling the refresh header down also shows it. initFloatView
 * must run before setFloatNum, which adds the label on its first call, while setStatus swaps the
 * inner content for a lazily added, centered StatusView.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.zennelia.admin.R;
import net.zennelia.admin.util.DensityUtil;

/**
 * Description:上拉下拉刷新容器 标签 状态切换
 */

public class RefreshContainer extends RefreshLayout {
    /**
     * These are the values setRefreshStyle acts on; any other value leaves the layout unchanged.
     */
    public static final int STYLE_COMMON    = 100;  //通用类型
    public static final int STYLE_PULL_DOWN = 101;  //纯下拉刷新


    public static final int STATUS_NORMAL  = 1000;  //普通状态
    public static final int STATUS_LOADING = 1001;  //加载中
    public static final int STATUS_EMPTY   = 1002;  //空状态
    public static final int STATUS_ERROR   = 1003;  //错误状态

    /**
     * Restricts setStatus arguments to the four STATUS_ constants at compile time; with source
     * retention it has no runtime effect.
     */
    @IntDef({STATUS_NORMAL, STATUS_LOADING, STATUS_EMPTY, STATUS_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {}


    /**
     * This is the content view that is hidden while a non-normal status shows; until setInnerView
     * is called it is null, and setStatus then toggles only the StatusView.
     */
    public View mInnerView;
    /**
     * Starts as STATUS_NORMAL in setup, so an initial setStatus(STATUS_NORMAL) returns early and
     * creates no StatusView.
     */
    private int mStatus;    //当前状态
    public StatusView mStatusView;          //状态View

    /**
     * Stays non-null from setup onward, because setRefreshConfig ignores null.
     */
    public RefreshConfig refreshConfig;     //配置
    /**
     * May stay null; setStatus forwards it to the StatusView as it is.
     */
    public StatusConfig  statusConfig;      //状态配置

    public RefreshContainer(@NonNull Context context) {
        this(context, null);
    }

    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();

    }

    private void setup() {
        mStatus = STATUS_NORMAL;
        refreshConfig = RefreshConfig.getDefaultConfig();
    }

    private TextView tvFloatView;
    private int tvFloatViewHeight;
    /**
     * Tracks the label's logical state, so repeated show or hide calls return early instead of
     * restarting the animation.
     */
    private boolean floatShow = false;
    /**
     * Becomes true once the label has been added as a child, so setFloatNum adds it only on its
     * first call.
     */
    private boolean hasAddFloat = false;


    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * available here. The thresholds are in pixels: a fling must exceed 500dp per second downward,
     * and a scroll step must exceed 6dp upward.
     */
    public float minFliScrollY = DensityUtil.dip2px(getContext(), 500);
    public float minScrollY    = DensityUtil.dip2px(getContext(), 6);

    /**
     * This default listener is replaced by setScrolltListener and reinstalled by initFloatView; it
     * must never be null, because dispatchTouchEvent calls it without a check.
     */
    public ScrollListener listener = new ScrollListener() {
        @Override
        public void onDown(MotionEvent e) {

        }

        @Override
        public void onUp(MotionEvent e, boolean isFling) {

        }

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A positive velocityY means the finger moved down the screen; for example, 2000 px/s
            // against a 1500 px/s threshold (500dp at density 3) shows the label.
            if (velocityY > minFliScrollY) {
                showFloatView();
            }
        }

        @Override
        public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the last focus minus the current focus, so it is positive when the
            // finger moves up; a single step over 6dp hides the label.
            if (distanceY > minScrollY) {
                hideFloatView();
            }
        }
    };

    /**
     * Slides the label down by the height read in initFloatView and marks it hidden; it does
     * nothing before initFloatView or when the label is already hidden.
     */
    public void hideFloatView() {
        if (tvFloatView == null || !floatShow) return;
        floatShow = false;
        // Cancelling first stops any running show animation, so the two animations never fight
        // over translationY.
        tvFloatView.animate().cancel();
        tvFloatView.animate().translationY(tvFloatViewHeight).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        tvFloatView.setVisibility(INVISIBLE);
    }

    /**
     * Slides the label back to its resting translation; it is skipped before initFloatView or when
     * the label is already shown.
     */
    public void showFloatView() {
        if (tvFloatView == null || floatShow) return;
        floatShow = true;
        tvFloatView.animate().cancel();
        tvFloatView.animate().translationY(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        tvFloatView.setVisibility(VISIBLE);
    }

    /**
     * Builds the label as a full-width, wrap-content strip aligned to the container's bottom; the
     * addRule call means the inherited LayoutParams type is RelativeLayout's.
     */
    private TextView createTextView() {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getContext());
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_99));
        textView.setTextSize(10);
        textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        return textView;
    }

    /**
     * Creates the label without adding it to the view tree and installs the default listener;
     * setFloatNum does nothing until this has run.
     */
    public void initFloatView() {
        tvFloatView = createTextView();
        tvFloatViewHeight = tvFloatView.getHeight();
        setScrolltListener(listener);
    }

    /**
     * Called from the RefreshLayout listener wrapper while the header is being pulled, so it fires
     * only after setOnRefreshListener received a non-null listener; any pull shows the label.
     */
    @Override
    public void onPullDown(float y) {
        super.onPullDown(y);
        showFloatView();
    }

    /**
     * These are the gesture thresholds; the touch slop is compared squared in ACTION_MOVE to avoid
     * a square root.
     */
    private final    int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private          int mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
    private          int mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
    private boolean mAlwaysInTapRegion;
    private MotionEvent       mCurrentDownEvent;
    private float             mLastFocusX;
    private float             mLastFocusY;
    private float             mDownFocusX;
    private float             mDownFocusY;
    /**
     * Works only because mTouchSlop is declared and initialized above it; a slop of 8 px gives 64.
     */
    private int               mTouchSlopSquare = mTouchSlop * mTouchSlop;
    /**
     * Obtained lazily on the first event of a gesture and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker   mVelocityTracker;
    private float             vx;
    private float             vy;

    /**
     * Receives gesture callbacks from dispatchTouchEvent, where e1 is a copy of the latest
     * ACTION_DOWN event.
     */
    public interface ScrollListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onDown(MotionEvent e);

        void onUp(MotionEvent e, boolean isFling);
    }

    /**
     * Sees every touch before the superclass does and always returns the superclass result, so the
     * gesture tracking never consumes or alters events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        // On ACTION_POINTER_UP the lifting pointer is left out of the focal point, so the focus
        // does not jump as it leaves.
        final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

        // Determine focal point
        float sumX = 0, sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        // For example, pointers at (100,200) and (300,400) give a focus of (200,300); if the
        // second one lifts, div is 1 and the focus becomes (100,200).
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;

        switch (action & MotionEvent.ACTION_MASK) {
            // A new pointer moves the focal point, so both the last and the down focus are reset
            // to avoid a false scroll jump.
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;

            case MotionEvent.ACTION_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                // The previous copy is recycled before a new one is stored, since copies from
                // MotionEvent.obtain must be recycled.
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(ev);
                mAlwaysInTapRegion = true;
                listener.onDown(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                // The scroll deltas are the previous focus minus the current focus, so moving the
                // finger up gives a positive scrollY.
                final float scrollX = mLastFocusX - focusX;
                final float scrollY = mLastFocusY - focusY;
                if (mAlwaysInTapRegion) {
                    final int deltaX = (int) (focusX - mDownFocusX);
                    final int deltaY = (int) (focusY - mDownFocusY);
                    // This is the squared distance from the down point, after truncation to int;
                    // with an 8 px slop, a move of (5,6) gives 61 and stays a tap, while (6,6)
                    // gives 72 and starts scrolling.
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    if (distance > mTouchSlopSquare) {
                        listener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                        mLastFocusX = focusX;
                        mLastFocusY = focusY;
                        mAlwaysInTapRegion = false;
                    }
                } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                    listener.onScroll(mCurrentDownEvent, ev, scrollX, scrollY);
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;

                // Check the dot product of current velocities.
                // If the pointer that left was opposing another velocity vector, clear.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                final int upIndex = ev.getActionIndex();
                final int id1 = ev.getPointerId(upIndex);
                final float x1 = mVelocityTracker.getXVelocity(id1);
                final float y1 = mVelocityTracker.getYVelocity(id1);
                for (int i = 0; i < count; i++) {
                    if (i == upIndex) continue;

                    final int id2 = ev.getPointerId(i);
                    final float x = x1 * mVelocityTracker.getXVelocity(id2);
                    final float y = y1 * mVelocityTracker.getYVelocity(id2);

                    // A negative dot product means the lifted pointer moved against a remaining
                    // one; for example, (100,0) and (-50,0) give -5000, and the tracker is cleared
                    // so no fling mixes both.
                    final float dot = x + y;
                    if (dot < 0) {
                        mVelocityTracker.clear();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                boolean hasFling = false;
                final int pointerId = ev.getPointerId(0);
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocities are in pixels per second, capped at the maximum fling velocity; only
                // the first pointer's vertical speed decides a fling, and vx is passed along
                // untested.
                velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                vy = velocityTracker.getYVelocity(pointerId);
                vx = velocityTracker.getXVelocity(pointerId);
                if ((Math.abs(vy) > mMinimumFlingVelocity)) {
                    listener.onFling(mCurrentDownEvent, ev, vx, vy);
                    hasFling = true;
                }
                // onUp runs whether or not a fling fired, and hasFling tells the listener which
                // case occurred.
                listener.onUp(ev, hasFling);
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            // A cancel ends the gesture without calling onFling or onUp.
            case MotionEvent.ACTION_CANCEL:

                mAlwaysInTapRegion = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Reads the inherited isRefreshing field.
     */
    public boolean isRefreshing() {
        return isRefreshing;
    }


    /**
     * A null argument is ignored, which keeps the default config from setup.
     */
    public void setRefreshConfig(RefreshConfig refreshConfig) {
        if (refreshConfig != null)
            this.refreshConfig = refreshConfig;
    }


    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }

    public RefreshConfig getRefreshConfig() {
        return refreshConfig;
    }

    public StatusConfig getStatusConfig() {
        return statusConfig;
    }

    /**
     * 设置刷新型号
     */
    public void setRefreshStyle(int refreshStyle) {
        // The pull-down-only style installs the header through setHeadView and switches load more
        // off entirely.
        if (refreshStyle == STYLE_PULL_DOWN) {
            setHeadView(new ProgressLayout(getContext()));
            setOverScrollHeight(0);
            setAutoLoadMore(false);
            setEnableLoadMore(false);
            setFloatRefresh(true);
        } else if (refreshStyle == STYLE_COMMON) {
            setHeaderView(new ProgressLayout(getContext()));
            setBottomView(new LoadingMoreView(getContext()));

            setOverScrollHeight(0);
            setFloatRefresh(true);
            setAutoLoadMore(true);
        }

    }

    public void setStatus(@STATUS int status) {
        if (mStatus == status) {
            return;
        }

        // The StatusView is created only on the first real status change and added centered over
        // the content.
        if (mStatusView == null) {

            mStatusView = new StatusView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mStatusView, params);
        }

        // The config is passed on every change, so a later setStatusConfig takes effect at the
        // next status switch.
        mStatusView.setStatusConfig(statusConfig);
        mStatus = status;
        switch (mStatus) {
            case STATUS_NORMAL:
                mStatusView.setVisibility(GONE);
                if (mInnerView != null) {
                    mInnerView.setVisibility(VISIBLE);
                }
                break;
            // All three non-normal states share one branch: the inner view is hidden, and
            // StatusView receives the exact status.
            case STATUS_LOADING:
            case STATUS_EMPTY:
            case STATUS_ERROR:

                if (mInnerView != null) {
                    mInnerView.setVisibility(GONE);
                }

                mStatusView.setVisibility(VISIBLE);
                mStatusView.setStatus(status);
                break;
        }
    }

    @SuppressLint("StringFormatMatches")
    public void setFloatNum(int count) {
        if (tvFloatView != null) {
            // The label enters the layout only once a count is first set, not in initFloatView.
            if (!hasAddFloat) {
                addView(tvFloatView);
                hasAddFloat = true;
            }
            if (count > 0) {
                // If formatting R.string.public_total_row with the count throws, the raw string is
                // shown instead, and the label is still shown.
                try {
                    tvFloatView.setText(String.format(getContext().getString(R.string.public_total_row), count));
                } catch (Exception e) {
                    tvFloatView.setText(getContext().getString(R.string.public_total_row));
                }
                showFloatView();
            } else {
                hideFloatView();
            }

        }
    }

    public boolean getFloatShow() {
        return floatShow;
    }

    public void setInnerView(View innerView) {
        mInnerView = innerView;
    }

    /**
     * Passing null here would make the next touch fail, since dispatchTouchEvent calls the
     * listener unconditionally.
     */
    public void setScrolltListener(ScrollListener listener) {
        this.listener = listener;
    }
}
