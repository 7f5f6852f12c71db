/*
 * Pages a debt history list and deletes or recalculates its entries, reporting each result to
 * DebtHistoryView. load() resets page to 1 and reports totals together with the first page through
 * onLoad(). more() asks for page + 1 with the same filters and reports through onMore(). A value
 * of -1 for client_id or debtDate leaves that filter out of the request. The response's integer
 * flags are turned into booleans by comparing them with 1.
 */
package net.zennelia.admin.module.customer.presenter;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.DebtHistoryResponse;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.Response;

public class DebtHistoryPresenter extends BasePresenter<DebtHistoryPresenter.DebtHistoryView> {

    public interface DebtHistoryView extends IPullRefreshView {
        void onLoad(List<Order> arrayList, double totalDebt, String pre_debt, boolean isLast, boolean isRecalculated, BigDecimal negativeCashier);

        void onMore(List<Order> arrayList, boolean isLast);

        void onDataDelete(Order order);

        void onDataChange();
    }

    /**
     * Last page loaded; load() resets it to 1, more() advances it.
     */
    private int page;

    public DebtHistoryPresenter() {
    }

    /**
     * Deletes the order with restore set to 1. On success, the same Order object is handed to
     * onDataDelete().
     */
    public void delete(final Order select) {
        Zennelia.getInstance().order().delete(new ParamsBuilder().put("restore", 1).put("id", select.getId()).build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        DebtHistoryPresenter.this.getView().onDataDelete(select);
                    }
                });
    }

    /**
     * client_id is sent under the key shop_id and debtDate under the key id; -1 leaves either one
     * out.
     */
    public void load(long client_id, long debtDate) {
        page = 1;
        ParamsBuilder builder = new ParamsBuilder().put("page", page);

        if (client_id != -1) {
            builder.put("shop_id", client_id);
        }
        if (debtDate != -1) {
            builder.put("id", debtDate);
        }
        Zennelia.getInstance().analysis().debtHistory(builder.build())
                .compose(RxUtils.<DebtHistoryResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<DebtHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(DebtHistoryResponse response) {
                        // For example, getIsLast() of 1 gives true, while 0 or any other value
                        // gives false; isRecalculated is converted the same way.
                        DebtHistoryPresenter.this.getView().onLoad(response.getList(), response.getTotalDebt(), response.getPre_debt(), response.getIsLast() == 1, response.getIsRecalculated() == 1, response.getNegativeCashier());
                    }
                });
    }

    public void more(long client_id, long debtDate) {
        // Advanced only when the request succeeds, so a failed page is requested again.
        final int nextPage = page + 1;
        // The request carries whatever filters are passed here, so only the arguments used by
        // load() continue that same list.
        ParamsBuilder builder = new ParamsBuilder().put("page", nextPage);

        if (client_id != -1) {
            builder.put("shop_id", client_id);
        }
        if (debtDate != -1) {
            builder.put("id", debtDate);
        }
        Zennelia.getInstance().analysis().debtHistory(builder.build())
                .compose(RxUtils.<DebtHistoryResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<DebtHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(DebtHistoryResponse response) {
                        page = nextPage;
                        DebtHistoryPresenter.this.getView().onMore(response.getList(), response.getIsLast() == 1);
                    }
                });
    }

    /**
     * Asks the server to recalculate the debt history, sending id only when it is not -1, and
     * calls onDataChange() on success. The list itself is not reloaded here.
     */
    public void recalculated(long id) {
        ParamsBuilder builder = new ParamsBuilder();

        if (id != -1) {
            builder.put("id", id);
        }
        Zennelia.getInstance().analysis().recalculatedDebtHistory(builder.build())
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        DebtHistoryPresenter.this.getView().onDataChange();
                    }
                });
    }
}
