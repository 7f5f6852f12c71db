/*
 * Drives a paginated trade-history list for a shop and/or customer, along with single and batch
 * order deletion. load always restarts at page 1 and reports list totals, while more asks for the
 * page after the stored cursor and only appends rows. Because both share the page field, load must
 * run before more for the cursor to be meaningful. Deletion calls go to the order and customer
 * services, and the view learns of success through onDataDelete or onBatchDeleteSuccess.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.Response;

public class TradeHistoryPresenter extends BasePresenter<TradeHistoryPresenter.TradeHistoryView> {

    /**
     * Page cursor shared by load and more: load resets it to 1 and each more adds 1 once the next
     * page has arrived.
     */
    private int page;

    /**
     * Resets the cursor to 1 before the request, so a fresh load always starts over; -1 for shopId
     * or customerId leaves that filter out, and the extra params are appended last.
     */
    public void load(long shopId, long customerId, Map<String, String> params) {
        page = 1;

        ParamsBuilder builder = new ParamsBuilder().put("page", page);

        if (shopId != -1) {
            builder.put("shop_id", shopId);
        }

        if (customerId != -1) {
            builder.put("id", customerId);
        }
        builder.append(params);

        Zennelia.getInstance().analysis()
             .tradeHistory(builder.build())
             .compose(RxUtils.applySchedulers())
             .subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                 @Override
                 public void onResponse(OrderResponse data) {
                     // Besides the rows, the first page carries the totals and list_num, which the
                     // view receives as the overall count.
                     getView().onLoad(data.getList(), data.isLast(), data.getTotalPrice(), data.getTotalPaidPrice(), data.getTotalQuantity(), data.list_num);
                 }
             });
    }

    /**
     * Worked example: after load, page is 1, so more requests page 2; if that fails, page stays 1
     * and the next more asks for 2 again, and only a successful response moves page to 2.
     */
    public void more(long shopId, long customerId, Map<String, String> params) {
        // Advanced only once the next page has arrived, so a failed one is asked for again.
        final int nextPage = page + 1;

        ParamsBuilder builder = new ParamsBuilder().put("page", nextPage);
        if (shopId != -1) {
            builder.put("shop_id", shopId);
        }
        if (customerId != -1) {
            builder.put("id", customerId);
        }
        builder.append(params);

        Zennelia.getInstance().analysis()
             .tradeHistory(builder.build())
             .compose(RxUtils.applySchedulers())
             .subscribe(new OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                 @Override
                 public void onResponse(OrderResponse data) {
                     page = nextPage;
                     getView().onMore(data.getList(), data.isLast());
                 }
             });
    }

    /**
     * The delete request always carries restore=1 with the order id, and the same Order object
     * goes back to the view so it can drop that row.
     */
    public void delete(final Order order) {
        Zennelia.getInstance().order()
             .delete(new ParamsBuilder().put("restore", 1).put("id", order.getId()).build())
             .compose(RxUtils.applySchedulers())
             .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                 @Override
                 public void onResponse(Response response) {
                     getView().onDataDelete(order);
                 }
             });
    }

    public interface TradeHistoryView extends IPullRefreshView {
        void onLoad(List<Order> orders, boolean isLast, String totalPrice, String totalPaidPrice, String totalQuantity, int total);

        void onMore(List<Order> orders, boolean isLast);

        void alert(String message);

        void onDataDelete(Order order);
        void onBatchDeleteSuccess();
    }


    /**
     * The caller fills the builder with the orders to delete; a response that is not successful
     * shows its message as a toast instead of calling the view.
     */
    public void batchOrderDelete(ParamsBuilder builder){
        Zennelia.getInstance().customer().batchCustomerOrderDelete(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()){
                    @Override
                    public void onResponse(Response response) {
                        if (response.isSuccess()) {
                            getView().onBatchDeleteSuccess();
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }


}
