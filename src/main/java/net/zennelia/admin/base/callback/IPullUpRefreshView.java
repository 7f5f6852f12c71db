/*
 * View contract for pull-up refresh: start a refresh and report when it ends.
 */
package net.zennelia.admin.base.callback;

import net.zennelia.admin.base.IView;

public interface IPullUpRefreshView extends IView {

    void pullUpToRefresh();

    /**
     * finish pull-up refresh
     */
    void endPullUpToRefresh();
}
