/*
 * Pull-refresh view for statement history that receives an order page plus a flag telling whether
 * it is the first page.
 */
package net.zennelia.admin.module.customer.presenter;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.OrderResponse;

import org.jetbrains.annotations.NotNull;

public interface StatementHistoryView extends IPullRefreshView {
    void loadSuccess(@NotNull OrderResponse response,  boolean isFirst);
}
