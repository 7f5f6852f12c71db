/*
 * Callbacks for a statement's order screen: loading the statement, appending more orders, setting
 * a remark, sharing a PDF, printing and deletion.
 */
package net.zennelia.admin.module.customer.presenter;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StatementGetResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatementOrderView extends IPullRefreshView {
    void loadSuccess(@NotNull StatementGetResponse response);
    void moreSuccess(@NotNull OrderResponse response);
    void setRemarkSuccess(@NotNull Response response);
    /**
     * The file path may be null, so implementations must handle a missing file.
     */
    void sharePdfFile(@Nullable String filePath);
    void printMcOrder(@NotNull String printData);
    void deleteSuccess();
}
