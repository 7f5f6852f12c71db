/*
 * Callback contract for passing loaded transfer-order product rows to the summary screen, adding a
 * data method to the pull-refresh callbacks of IPullRefreshView.
 */
package net.zennelia.admin.module.finance.order.transfer;

import java.util.List;

import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.lib.core.bean.TransferOrderProductBean;

import org.jetbrains.annotations.NotNull;

public interface TransferOrderSummaryView extends IPullRefreshView {
    /**
     * 加载数据
     *
     * @param TransferOrderList  数据
     * @param isFirstPage 是否起始页
     */
    void onLoadData(@NotNull List<TransferOrderProductBean> TransferOrderList, boolean isFirstPage, boolean addComplete, int count);
}
