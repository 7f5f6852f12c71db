/*
 * A no-op for every OnRefreshListener callback, so subclasses override only the ones they need;
 * setOnRefreshListener takes this type.
 */
package net.zennelia.admin.widget.refreshLayout;

public class OnRefreshListenerAdapter implements OnRefreshListener {
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onFinishRefresh() {

    }

    @Override
    public void onRefreshCanceled() {

    }

    @Override
    public void onFinishLoadMore() {

    }

    @Override
    public void onLoadMoreCanceled() {

    }
}
