/*
 * Loads a customer's paged payment history, deletes single records, and asks the server to share
 * one record, reporting results to a pull-refresh view. load starts paging at page 1 and must run
 * before more, which asks for the page after the last one received and advances the counter only
 * once that page arrives. A shop or customer id of -1 leaves that filter out of the request.
 * Delete hides the item in place after the server confirms it. Load, more and delete report
 * through pull-refresh callbacks, while print uses a progress callback.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CashResponse;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.Response;

public class CashHistoryPresenter extends BasePresenter<CashHistoryPresenter.CashHistoryView> {

    /**
     * Page last requested by load, or last page that more received; stays 0 until load runs.
     */
    private int page;

    public void delete(final FinancialFlow object) {
        Zennelia.getInstance().order().delPaymentRecord(new ParamsBuilder().put("id", object.getId()).build())
                .compose(RxUtils.applySchedulers()).subscribe(new OnPullRefreshRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                // The record stays in the list but is marked hidden; the view redraws on
                // onDataChange.
                object.setShow(0);
                getView().onDataChange();
            }
        });
    }

    public void load(long shopId, long customerId, ParamsBuilder request) {
        // Reset before the request so more, called afterwards, asks for page 2.
        this.page = 1;
        // Writes into the caller's builder, so the page and filter keys are added to whatever the
        // caller already put there.
        request.put("page", page);
        // -1 means "no filter": the shop_id key is then absent from the request.
        if (shopId != -1) request.put("shop_id", shopId);
        if (customerId != -1) request.put("id", customerId);
        Zennelia.getInstance().analysis().payHistory(request.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CashResponse>(getView()) {
                    @Override
                    public void onResponse(CashResponse response) {
                        // Only the first page hands the total list count to the view; onMore
                        // receives no count.
                        getView().onLoad(response.getList(), response.getMergePay(), response.getOrderPay(), response.isLast(), response.getListNum());
                    }
                });
    }


    public void more(long shopId, long customerId, ParamsBuilder request) {
        // Advances once the next page has arrived. For example, after load has fetched page 1, the
        // first call to more asks for page 2, and asks for it again if it fails.
        final int nextPage = page + 1;
        request.put("page", nextPage);
        // Same -1 convention as load, so paging keeps the filters used for page 1.
        if (shopId != -1) request.put("shop_id", shopId);
        if (customerId != -1) request.put("id", customerId);

        Zennelia.getInstance().analysis().payHistory(request.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<CashResponse>(getView()) {
                    @Override
                    public void onResponse(CashResponse response) {
                        page = nextPage;
                        getView().onMore(response.getList(), response.getMergePay(), response.getOrderPay(), response.isLast());
                    }
                });
    }


    public void print(final String billType, final long billId, ParamsBuilder request) {
        // The record id goes under "id" and the bill type under "sn"; the caller's builder is
        // modified in place.
        request.put("id", billId).put("sn", billType);
        Zennelia.getInstance().analysis().shareClientPayHistory(request.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // The view shows the server's message text as a toast.
                        getView().toast(response.getMessage());
                    }
                });
    }

    public interface CashHistoryView extends IPullRefreshView {

        void onLoad(List<FinancialFlow> list, double mergePay, double OrderPay, boolean last, int list_num);

        void onMore(List<FinancialFlow> list, double mergePay, double OrderPay, boolean last);

        void onDataChange();




    }
}
