/*
 * View callbacks that start and end a pull-up refresh.
 */
package com.zennelia.moudle.callback;

import com.zennelia.base.BaseView;

public interface IPullUpRefreshView extends BaseView {
    void pullUpToRefresh();
    void endPullUpToRefresh();
}
