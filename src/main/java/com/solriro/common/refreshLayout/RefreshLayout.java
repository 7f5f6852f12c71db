/*
 * Adapts TwinklingRefreshLayout to IRefreshLayout: it maps the library's method names, turns on
 * float refresh from construction, and blocks the extra-header API. Listener events are converted,
 * so OnRefreshListenerAdapter subclasses receive this layout, not the library type. Turning auto
 * load-more on also turns on over-scroll with zero over-scroll height.
 */
package com.solriro.common.refreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RefreshLayout extends TwinklingRefreshLayout implements IRefreshLayout {
    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // Float refresh is on by default; subclasses and presets can still change it later.
        setFloatRefresh(true);
    }

    @Override
    public final void addFixedExHeader(View extraHeaderView) {
        // Both extra-header methods are final and always throw, so neither callers nor subclasses
        // can use the library's extra header.
        throw new UnsupportedOperationException();
    }

    @Override
    public void finishLoadMore() {
        // Maps the interface name onto the library's finishLoadmore spelling.
        super.finishLoadmore();
    }

    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
    }

    @Override
    public final View getExtraHeaderView() {
        throw new UnsupportedOperationException();
    }


    @Override
    public void setAutoLoadMore(boolean isAutoLoadMore) {
        // Enabling auto load-more also enables over-scroll with zero height; disabling it leaves
        // the over-scroll settings as they were.
        if (isAutoLoadMore) {
            setEnableOverScroll(true);
            setOverScrollHeight(0);
            super.setAutoLoadMore(true);
        } else {
            super.setAutoLoadMore(false);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enableLoadmore) {
        super.setEnableLoadmore(enableLoadmore);
    }

    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        super.setEnableRefresh(enableRefresh);
    }

    @Override
    public void setFootView(View footView) {
        // The view must implement IBottomView; any other view throws ClassCastException here.
        // setHeadView needs IHeaderView in the same way.
        super.setBottomView((IBottomView) footView);
    }

    @Override
    public void setHeadView(View headView) {
        super.setHeaderView((IHeaderView) headView);
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListenerAdapter listener) {
        // A null listener is passed through to the library without wrapping.
        if (listener == null) {
            super.setOnRefreshListener(null);
            return;
        }
        // A new wrapper is made on each call and replaces the previous listener.
        super.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The library's layout argument is dropped and this instance is passed instead, so
                // listeners see the RefreshLayout type.
                listener.onRefresh(RefreshLayout.this);
            }

            @Override
            public void onRefreshCanceled() {
                listener.onRefreshCanceled();
            }

            // The pulling and releasing callbacks only call the library adapter's defaults; the
            // interface has no matching events.
            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingUp(refreshLayout, fraction);
            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullUpReleasing(refreshLayout, fraction);
            }

            @Override
            public void onFinishRefresh() {
                listener.onFinishRefresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                listener.onLoadMore(RefreshLayout.this);
            }

            @Override
            public void onLoadmoreCanceled() {
                listener.onLoadMoreCanceled();
            }

            @Override
            public void onFinishLoadMore() {
                listener.onFinishLoadMore();
            }
        });

    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
    }


    @Override
    public void startRefresh() {
        super.startRefresh();
    }
}
