/*
 * Callbacks for a customer statement screen: one runs when a statement is created for a client,
 * and one runs when an order response has loaded.
 */
package net.zennelia.admin.module.customer.presenter;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.OrderResponse;

import org.jetbrains.annotations.NotNull;

public interface CustomerStatementView extends IPullRefreshView {
    void createStatementSuccess(@NotNull String client, @NotNull String statementNo);

    void loadSuccess(@NotNull OrderResponse res, boolean isRefresh);
}
