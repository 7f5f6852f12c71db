/*
 * Sends order-list requests for the finance order screen and passes each result to the attached
 * OrderView. Each call builds parameters, sends the request through Zennelia with RxUtils
 * schedulers, and subscribes a callback whose onResponse reports to getView(). filter and more
 * share the page counter, so more must follow a filter. printList also resets that counter to 1.
 */
package net.zennelia.admin.module.finance.order;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.IPullUpRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnPullUpRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.Response;

/**
 * page is shared by filter, more and printList. filter and printList reset it to 1, and more
 * asks for the next page and keeps it once loaded, so the first more after a filter asks for page 2.
 */
public class OrderPresenter extends BasePresenter<OrderPresenter.OrderView> {
    private int page;

    /**
     * restore is always sent as 1 along with the id. On a response the view is told through
     * deleteOrderSuccess.
     */
    public void delete(String id) {
        Map<String, String> params = new ParamsBuilder()
                .put("restore", 1)
                .put("id", id)
                .build();
        Zennelia.getInstance().order().delete(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        OrderPresenter.this.getView().deleteOrderSuccess();
                    }
                });
    }
    /**
     * Sends the caller's parameters unchanged. The view receives exactly one of
     * onBatchDeleteSuccess or onBatchDeleteFail.
     */
    public void batchOrderDelete(ParamsBuilder builder) {
        Zennelia.getInstance().order().batchOrderDelete(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onFailed(int errorCode, @NonNull String errorMsg) {
                        // Transport or server errors arrive here with their message, the same path
                        // as a response that is not successful.
                        OrderPresenter.this.getView().onBatchDeleteFail(errorMsg);
                    }

                    @Override
                    public void onResponse(Response response) {
                        if (response.isSuccess()) {
                            OrderPresenter.this.getView().onBatchDeleteSuccess();
                        }else {
                            OrderPresenter.this.getView().onBatchDeleteFail(response.getMessage());
                        }
                    }
                });
    }
    /**
     * Starts a fresh list. The first page's response also carries the summary totals for the whole
     * result.
     */
    public void filter(ParamsBuilder builder) {
        page = 1;
        // The page is written into the caller's builder, so that builder now holds page 1.
        builder.put("page", page);
        Zennelia.getInstance().order().filter(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        OrderPresenter.this.getView().onLoad(response.getList(), response.isLast(), response.getTotalPackNum(), response.getTotal_one_num(), response.getTotalVat(), response.getTotalPrice(), response.getListNum(), response.getClientVipTotalList());
                    }
                });
    }

    public void more(ParamsBuilder builder) {
        // nextPage is computed before the request, but page changes only in onResponse. If a load
        // fails, page stays as it was. Example: after filter, page is 1 and more asks for 2; if
        // that fails, the next more asks for 2 again.
        final int nextPage = page + 1;
        Map<String, String> params = builder.put("page", nextPage).build();
        Zennelia.getInstance().order().filter(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullUpRefreshRequestCallback<OrderResponse>(getView()) {
                    @Override
                    public void onResponse(OrderResponse response) {
                        page = nextPage;
                        OrderPresenter.this.getView().onMore(response.getList(), response.isLast());
                    }
                });
    }

    /**
     * printTimes 0 sends no print_times value, and a null purchaseIds1 sends no sn.
     */
    public void printList(String purchaseIds1, ParamsBuilder params, int printTimes) {
        page = 1;
        if (printTimes != 0) { //不等于0才有效
            params.put("print_times", printTimes);
        }
        if (null != purchaseIds1) {
            params.put("sn", purchaseIds1);
        }
        // These two values are always added. They override any is_print or print_type values the
        // caller put in params.
        params.put("is_print", "1");
        params.put("print_type", "document_list");
        Zennelia.getInstance().order().printOrderList(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<PrintResponse>(getView()) {
                    @Override
                    public void onResponse(PrintResponse response) {
                        // The same builder and ids go back to the view along with the print
                        // result, so the view can reuse the exact request.
                        OrderPresenter.this.getView().onPrintSuccess(params, purchaseIds1, response.getResult());
                    }
                });
    }

    /**
     * onLoad delivers a first page together with its totals, while onMore delivers only the next
     * page and whether it is the last.
     */
    public interface OrderView extends IPullRefreshView, IPullUpRefreshView {
        void onLoad(List<Order> data, boolean isLast, String totalPackNum ,
                    String totalOneNum, String totalVat, String totalPrice, int listNum, List<OrderResponse.ClientVipTotal> clientVipTotalList);

        void onMore(List<Order> data, boolean isLast);

        void onPrintSuccess(ParamsBuilder params, String purchaseIds, PrintResponse.Result result);

        void deleteOrderSuccess();

        void onBatchDeleteSuccess();

        void onBatchDeleteFail(String errorMsg);
    }
}
