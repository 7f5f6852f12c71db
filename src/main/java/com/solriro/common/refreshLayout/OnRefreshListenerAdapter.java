/*
 * Implements every OnRefreshListener callback as a no-op, so a subclass overrides only the events
 * it needs; RefreshLayout.setOnRefreshListener takes this type.
 */
package com.solriro.common.refreshLayout;

public class OnRefreshListenerAdapter implements OnRefreshListener {
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefreshCanceled() {

    }

    @Override
    public void onFinishRefresh() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMoreCanceled() {

    }

    @Override
    public void onFinishLoadMore() {

    }
}
