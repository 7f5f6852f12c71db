/*
 * Callbacks for starting, finishing and cancelling refresh and load-more.
 */
package net.zennelia.admin.widget.refreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);

    void onFinishRefresh();

    void onRefreshCanceled();

    void onFinishLoadMore();

    void onLoadMoreCanceled();
}
