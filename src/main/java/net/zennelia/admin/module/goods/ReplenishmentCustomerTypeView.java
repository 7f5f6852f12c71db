/*
 * Callbacks for the customer list screen on top of pull-to-refresh: onLoad delivers a page with a
 * more-data flag and the next page number, onMore delivers a later page, and createSuccess reports
 * a created Category.
 */
package net.zennelia.admin.module.goods;

import java.util.List;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.CustomerInfoBean;

import org.jetbrains.annotations.NotNull;

public interface ReplenishmentCustomerTypeView extends IPullRefreshView {
    void onLoad(@NotNull List<CustomerInfoBean> data, boolean hasMore, int nextPage);
    void onMore(@NotNull List<CustomerInfoBean> data, boolean hasMore);
    void createSuccess(@NotNull Category category);
}
