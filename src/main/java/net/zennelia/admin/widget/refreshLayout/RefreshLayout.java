/*
 * Adapts TwinklingRefreshLayout to the IRefreshLayout method names, mostly by forwarding to the
 * library's own spellings such as setEnableLoadmore and finishLoadmore. The constructor turns on
 * floating refresh for every instance, and setAutoLoadMore pairs auto load more with over-scroll.
 * setOnRefreshListener wraps the caller's adapter so that callbacks receive this layout instead of
 * the library type. It also routes pull-down progress into the onPullDown hook that subclasses
 * override.
 */
package net.zennelia.admin.widget.refreshLayout;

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
        setFloatRefresh(true);//软件整体顶部出现刷新头
    }

    @Override
    public void setEnableRefresh(boolean enableRefresh) {
        super.setEnableRefresh(enableRefresh);
    }

    @Override
    public void setAutoLoadMore(boolean enableAutoLoadMore) {
        // Enabling auto load more also enables over-scroll with zero height; disabling it leaves
        // the over-scroll settings as they were.
        if (enableAutoLoadMore) {
            setEnableOverScroll(true);//允许越界加载更多
            setOverScrollHeight(0);
            super.setAutoLoadMore(true);
        } else {
            super.setAutoLoadMore(false);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
        super.setEnableLoadmore(enableLoadMore);
    }

    /**
     * The view must implement IHeaderView, or the cast throws ClassCastException.
     */
    @Override
    public void setHeadView(View headView) {
        super.setHeaderView((IHeaderView) headView);
    }

    /**
     * The view must implement IBottomView, or the cast throws ClassCastException.
     */
    @Override
    public void setFootView(View footView) {
        super.setBottomView((IBottomView) footView);
    }

    @Override
    public void finishLoadMore() {
        super.finishLoadmore();
    }

    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
    }

    @Override
    public void startLoadMore() {
        super.startLoadMore();
    }

    @Override
    public void startRefresh() {
        super.startRefresh();
    }


    @Override
    public void setTargetView(View targetView) {
        super.setTargetView(targetView);
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListenerAdapter listener) {
        // A null listener clears the library listener instead of being wrapped.
        if (listener == null) {
            super.setOnRefreshListener(null);
        } else {
            super.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onFinishLoadMore() {
                    listener.onFinishLoadMore();
                }

                @Override
                public void onFinishRefresh() {
                    listener.onFinishRefresh();
                }

                // Each forwarded callback passes RefreshLayout.this, so callers get this type
                // rather than the library's argument.
                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    listener.onLoadMore(RefreshLayout.this);
                }

                @Override
                public void onLoadmoreCanceled() {
                    listener.onLoadMoreCanceled();
                }

                // Release and pull-up progress run only the library adapter's defaults and never
                // reach the caller's listener.
                @Override
                public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullDownReleasing(refreshLayout, fraction);
                }

                @Override
                public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullUpReleasing(refreshLayout, fraction);
                }

                // Pull-down progress goes both to the library default and to onPullDown, which is
                // how RefreshContainer shows its float label.
                @Override
                public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingDown(refreshLayout, fraction);
                    onPullDown(fraction);
                }

                @Override
                public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
                    super.onPullingUp(refreshLayout, fraction);
                }

                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    listener.onRefresh(RefreshLayout.this);
                }

                @Override
                public void onRefreshCanceled() {
                    listener.onRefreshCanceled();
                }
            });
        }
    }

    /**
     * This empty hook receives the pull fraction while the header is pulled down, and it is called
     * only while a non-null refresh listener is set.
     */
    public void onPullDown(float fraction) {
    }
}
