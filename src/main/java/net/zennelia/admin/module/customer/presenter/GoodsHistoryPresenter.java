/*
 * Pages a goods history list, optionally narrowed to a shop and a client, and reports totals with
 * the first page. load() resets page to 1 and reports through onLoad(); more() moves page forward
 * and reports through onMore(). Both build their request from shop_id, client_id and the caller's
 * filter, so more() must get the same arguments as the preceding load() to continue that list.
 */
package net.zennelia.admin.module.customer.presenter;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;
import net.zennelia.lib.core.bean.HistoryGoods;

public class GoodsHistoryPresenter extends BasePresenter<GoodsHistoryPresenter.GoodHistoryView> {
    /**
     * Page number of the most recent request; it starts at 1 and is reset by load().
     */
    private int page = 1;

    public interface GoodHistoryView extends IPullRefreshView {
        /**
         * totalMoney is filled from the response's total price, and goodsNum from its list count.
         */
        void onLoad(List<HistoryGoods> arrayList, String totalMoney, String totalQuantity, boolean isLast, int goodsNum);

        void onMore(List<HistoryGoods> arrayList, boolean isLast);
    }

    public GoodsHistoryPresenter() {
    }

    public void load(long shop_id, long client_id, Map<String, String> filter) {
        page = 1;
        final ParamsBuilder builder = new ParamsBuilder().put("page", page);

        // -1 leaves the shop or client filter out.
        if (shop_id != -1) {
            builder.put("shop_id", shop_id);
        }

        if (client_id != -1) {
            builder.put("client_id", client_id);
        }

        // goods_id and add_id default to "all"; the filter, appended after them, may override either.
        builder.put("goods_id", "all")
                .put("add_id", "all");
        builder.append(filter);

        Zennelia.getInstance().analysis().goodsHistory(builder.build())
                .compose(RxUtils.<GoodsHistoryResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsHistoryResponse response) {
                        GoodsHistoryPresenter.this.getView().onLoad(response.getList(), response.getTotalPrice(), response.getTotalQuantity(), response.isLast(), response.getListNum());
                    }
                });
    }

    public void more(long shop_id, long client_id, Map<String, String> filter) {
        // The page is advanced before the request is sent, so the request carries the new value.
        // For example, after load() sets page 1, the first more() asks for page 2.
        page++;
        final ParamsBuilder builder = new ParamsBuilder().put("page", page);

        if (shop_id != -1) {
            builder.put("shop_id", shop_id);
        }

        if (client_id != -1) {
            builder.put("client_id", client_id);
        }

        // The same query as load(), so each page continues its result set.
        builder.put("goods_id", "all")
                .put("add_id", "all");
        builder.append(filter);

        Zennelia.getInstance().analysis().goodsHistory(builder.build())
                .compose(RxUtils.<GoodsHistoryResponse>applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsHistoryResponse response) {
                        // Only the list and its last flag are passed on; totals from later pages
                        // are not reported.
                        GoodsHistoryPresenter.this.getView().onMore(response.getList(), response.isLast());
                    }
                });
    }
}
