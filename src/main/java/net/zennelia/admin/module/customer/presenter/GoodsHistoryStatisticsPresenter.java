/*
 * Loads one page of a customer's per-SKU purchase history with its totals and hands the result to
 * the view. A caller-supplied filter map, when present, takes the place of the default shop and
 * add_id filters. The request runs through the analysis service's getClientSkuDetail with
 * RxUtils.applySchedulers. The three totals in the response are formatted as strings before they
 * reach the view, and the caller tracks the page number because the presenter keeps no state of
 * its own.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsHistorySkuDetailResponse;
import net.zennelia.lib.core.bean.HistorySkuDetailGoods;

public class GoodsHistoryStatisticsPresenter extends BasePresenter<GoodsHistoryStatisticsPresenter.GoodsHistoryStatisticsView> {

    /**
     * A clientId or shopId of -1 means the parameter is left out, and an empty skuId is not sent
     * either; page is always sent.
     */
    public void load(long clientId, long shopId, String skuId, int page, String addId,Map<String,
            String> searchPargm){
        ParamsBuilder builder = new ParamsBuilder();
        if (clientId != -1) {
            builder.put("client_id",clientId);
        }
        if (!TextUtils.isEmpty(skuId)) {
            builder.put("sku_id",skuId);
        }
        builder.put("page",page);
        // A non-empty search map is appended in place of shop_id and add_id, so neither is sent on
        // that path; with a null or empty map, add_id falls back to "all".
        if (searchPargm != null && searchPargm.size() > 0){
            builder.append(searchPargm);
        }else{
            if (shopId != -1L) {
                builder.put("shop_id",shopId);
            }
            if (!TextUtils.isEmpty(addId)) {
                builder.put("add_id",addId);
            }else{
                builder.put("add_id","all");
            }
        }
        Zennelia.getInstance().analysis()
                .getClientSkuDetail(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<GoodsHistorySkuDetailResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsHistorySkuDetailResponse response) {
                        List<HistorySkuDetailGoods> list = response.getList();
                        // Each total goes through PrecisionStrategyHelper.stringToString with
                        // BigDecimal.ZERO as the second argument; the two counts use the QUANTITY
                        // precision and the price uses PRICE_SELF.
                        String total_num = PrecisionStrategyHelper.stringToString(
                                response.getTotalNum(), BigDecimal.ZERO,
                                PrecisionAndStrategy.getQUANTITY());
                        String total_one_qty = PrecisionStrategyHelper.stringToString(
                                response.getTotalOneQuantity(), BigDecimal.ZERO,
                                PrecisionAndStrategy.getQUANTITY());
                        String total_price = PrecisionStrategyHelper.stringToString(
                                response.getTotalPrice(), BigDecimal.ZERO,
                                PrecisionAndStrategy.getPRICE_SELF());
                        // The server's integer is_last becomes a boolean: only 1 marks the final
                        // page, and 0 or any other value tells the view that more pages remain.
                        getView().loaded(list, total_num, total_one_qty, total_price,
                                response.is_last == 1);
                    }
                });
    }



    public interface GoodsHistoryStatisticsView extends IView, IPullRefreshView {
        void loaded(List<HistorySkuDetailGoods> list,String total_num,String total_one_qty,String
                total_price,boolean is_last);
    }
}
