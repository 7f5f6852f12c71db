package com.solriro.common.refreshLayout;

/**
 * Refresh and load-more events. RefreshLayout forwards library events here and passes itself, not
 * the underlying TwinklingRefreshLayout.
 */
public interface OnRefreshListener {
    /***
     * Listener for <br></br> <b>下拉刷新</b><br></br>
     */
    void onRefresh(RefreshLayout refreshLayout);

    /***
     * Listener for <br></br> <b>cancel 下拉刷新</b><br></br>
     */
    void onRefreshCanceled();

    /***
     * Listener for <br></br> <b>完成下拉刷新</b><br></br>
     */
    void onFinishRefresh();

    /***
     * Listener for  <br></br> <b>上拉加载</b><br></br>
     */
    void onLoadMore(RefreshLayout refreshLayout);

    /***
     * Listener for  <br></br><b>cancel 上拉加载</b><br></br>
     */
    void onLoadMoreCanceled();

    /***
     * Listener for <br></br> <b>完成上拉加载</b><br></br>
     */
    void onFinishLoadMore();
}
