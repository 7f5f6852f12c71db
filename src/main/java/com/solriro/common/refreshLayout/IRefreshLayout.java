/*
 * Defines the refresh-layout operations callers use: starting and finishing pull-to-refresh and
 * load-more, turning them on or off, and setting header, footer and listener.
 */
package com.solriro.common.refreshLayout;

import android.view.View;

public interface IRefreshLayout {
    void finishLoadMore();


    void finishRefreshing();


    void setAutoLoadMore(boolean autoLoadMore);

    void setEnableLoadMore(boolean enableLoadMore);

    void setEnableRefresh(boolean enableRefresh);

    void setFootView(View footView);

    void setHeadView(View headView);

    void setOnRefreshListener(OnRefreshListenerAdapter listener);


    void startLoadMore();


    void startRefresh();
}
