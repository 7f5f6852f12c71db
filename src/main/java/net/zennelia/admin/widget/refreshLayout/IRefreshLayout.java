/*
 * Operations a refresh container exposes: enabling refresh and load-more, swapping the header and
 * footer views, registering a listener, and starting or finishing each action.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.view.View;

public interface IRefreshLayout {
    void setEnableRefresh(boolean enableRefresh);

    void setAutoLoadMore(boolean autoLoadMore);

    void setEnableLoadMore(boolean enableLoadMore);

    void setOnRefreshListener(OnRefreshListenerAdapter listener);

    void startRefresh();

    void finishRefreshing();

    void setHeadView(View headView);

    void setFootView(View footView);

    void startLoadMore();

    void finishLoadMore();
}
