/*
 * View contract for pull-down refresh: start a refresh and report when it ends.
 */
package net.zennelia.admin.base.callback;

import net.zennelia.admin.base.IView;

public interface IPullRefreshView extends IView {

    void pullToRefresh();

    /**
     * finish pull-to-refresh
     */
    void endPullToRefresh();
}
