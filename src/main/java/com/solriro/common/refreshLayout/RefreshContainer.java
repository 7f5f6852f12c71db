/*
 * Extends RefreshLayout with a status overlay and paging settings. A StatusView is added lazily on
 * the first status change and switched between the content child and the status view.
 * setRefreshStyle applies one of two presets: header and auto load-more footer, or pull-down
 * header only. The RefreshConfig starts as the default config and can be replaced by a non-null
 * one. StatusConfig is null until set and is passed to the status view on each status change.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RefreshContainer extends RefreshLayout {
    private StatusConfig statusConfig;
    private RefreshConfig refreshConfig;
    private StatusView mStatusView;

    private View mInnerView;
    /**
     * Starts at STATUS_NORMAL, so a first setStatus(STATUS_NORMAL) returns before any StatusView
     * exists.
     */
    private int mStatus;
    public static final int STATUS_NORMAL = 1000;
    public static final int STATUS_LOADING = 1001;
    public static final int STATUS_EMPTY = 1002;
    public static final int STATUS_ERROR = 1003;
    public static final int STATUS_NET_UNAVAILABLE = 1004;

    public static final int STYLE_COMMON = 100;
    public static final int STYLE_PULL_DOWN = 101;

    @IntDef(value = {STATUS_NORMAL, STATUS_LOADING, STATUS_EMPTY, STATUS_ERROR, STATUS_NET_UNAVAILABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATUS {
    }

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

    public View getInnerView() {
        return mInnerView;
    }

    public RefreshConfig getRefreshConfig() {
        return refreshConfig;
    }

    public StatusConfig getStatusConfig() {
        return statusConfig;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child at index 3 is taken as the content view; getChildAt gives null when there are
        // fewer than four children, and setStatus checks for that.
        mInnerView = getChildAt(3);
    }

    public void setRefreshConfig(RefreshConfig refreshConfig) {
        // A null argument is ignored, so the default config stays in place.
        if (refreshConfig == null) return;
        this.refreshConfig = refreshConfig;
    }

    public void setRefreshStyle(int refreshStyle) {
        // In the common style, LoadingMoreView is the footer and auto load-more is on;
        // RefreshLayout.setAutoLoadMore(true) also turns on over-scroll with zero height.
        if (refreshStyle == STYLE_COMMON) {
            setHeaderView(new ProgressLayout(getContext()));
            setBottomView(new LoadingMoreView(getContext()));
            setOverScrollHeight(0);
            setFloatRefresh(true);
            setAutoLoadMore(true);
        } else if (refreshStyle == STYLE_PULL_DOWN) {
            setHeadView(new ProgressLayout(getContext()));
            setOverScrollHeight(0);
            setAutoLoadMore(false);
            setEnableLoadMore(false);
            setFloatRefresh(true);
        }
    }

    public void setStatus(@STATUS int status) {
        // Repeating the current status does nothing, not even pushing a new StatusConfig.
        if (mStatus == status)
            return;
        // The status view is created once, centered by a RelativeLayout rule, and reused
        // afterwards.
        if (mStatusView == null) {
            mStatusView = new StatusView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mStatusView, lp);
        }
        // The current config is pushed on every change, so one set after the view was created
        // still applies on the next status change.
        mStatusView.setStatusConfig(statusConfig);
        mStatus = status;
        // STATUS_LOADING has no case: mStatus is updated but both views keep their visibility. For
        // example, going EMPTY→LOADING leaves the empty view showing.
        switch (status) {
            case STATUS_NORMAL:
                mStatusView.setVisibility(View.GONE);
                if (mInnerView != null)
                    mInnerView.setVisibility(View.VISIBLE);
                break;
            case STATUS_EMPTY:
            case STATUS_ERROR:
            case STATUS_NET_UNAVAILABLE:
                if (mInnerView != null)
                    mInnerView.setVisibility(View.GONE);
                mStatusView.setVisibility(View.VISIBLE);
                mStatusView.setStatus(status);
                break;
        }
    }

    public void setStatusConfig(StatusConfig statusConfig) {
        this.statusConfig = statusConfig;
    }
}
