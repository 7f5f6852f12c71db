/*
 * Immutable snapshot of one paged load of financial flow records, holding the page number, loading
 * and last-page flags, the rows, aggregate quantity and price, and any error. The page index
 * together with the loading flag tells a first-page load apart from a next-page load. Only the
 * count of undeleted payments can change after construction.
 */
package net.zennelia.admin.module.finance.flow.model;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.module.finance.contract.FlowContract;
import net.zennelia.lib.core.bean.FinancialFlow;

public class FlowListModel implements FlowContract.FlowModel {
    private final int pageIndex;
    private final boolean loading;
    private final boolean last;
    private final List<FinancialFlow> data;
    private final int totalQuantity;
    private final BigDecimal totalPrice;
    private final Throwable loadingError;
    /**
     * Neither constructor sets this, so it stays 0 until setTotalUnDeletePaymentNum is called.
     */
    private int totalUnDeletePaymentNum;

    public FlowListModel(Throwable loadingError) {
        // Error-only state: page 1, not loading, marked as the last page, no data, total quantity
        // 1 and no total price.
        this(1, false, true, null, 1, null, loadingError);
    }

    public FlowListModel(int pageIndex, boolean loading, boolean last, List<FinancialFlow> data, int totalQuantity, BigDecimal totalPrice, Throwable loadingError) {
        this.pageIndex = pageIndex;
        this.loading = loading;
        this.last = last;
        this.data = data;
        this.totalQuantity = totalQuantity;
        this.totalPrice = totalPrice;
        this.loadingError = loadingError;
    }

    public List<FinancialFlow> getData() {
        return data;
    }

    public Throwable getLoadingError() {
        return loadingError;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public int getTotalUnDeletePaymentNum() {
        return totalUnDeletePaymentNum;
    }

    public boolean isLastPage() {
        return last;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadingFirstPage() {
        // Page 1 counts as the first page, so pageIndex 1 with loading true gives true here and
        // false in isLoadingNextPage.
        return pageIndex == 1 && loading;
    }

    public boolean isLoadingNextPage() {
        return pageIndex != 1 && loading;
    }

    public void setTotalUnDeletePaymentNum(int totalUnDeletePaymentNum) {
        this.totalUnDeletePaymentNum = totalUnDeletePaymentNum;
    }
}
