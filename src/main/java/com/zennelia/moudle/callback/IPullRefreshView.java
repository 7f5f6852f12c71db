/*
 * View callbacks that start and end a pull-down refresh.
 */
package com.zennelia.moudle.callback;

import com.zennelia.base.BaseView;

public interface IPullRefreshView extends BaseView {
    void pullToRefresh();
    void endPullToRefresh();
}
