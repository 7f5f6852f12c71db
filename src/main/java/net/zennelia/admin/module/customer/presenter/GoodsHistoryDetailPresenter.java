/*
 * Loads the first page of goods history for a client and goods item, then passes the whole
 * response to the view's loaded(). The filters come from the caller's map or, when that map is
 * null or empty, from the separate shop, date range, date type and add_id arguments.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsHistoryResponse;

public class GoodsHistoryDetailPresenter extends BasePresenter<GoodsHistoryDetailPresenter.GoodsHistoryDetailView> {

    public interface GoodsHistoryDetailView extends IView {
        void loaded(GoodsHistoryResponse dataList);
    }

    public GoodsHistoryDetailPresenter() {
    }

    /**
     * client_id, page 1 and goods_id are sent in both cases. -1 leaves client_id out, and an empty
     * goods_id is omitted.
     */
    public void load(long client_id, long shop_id, String goods_id, String sday, String eday, String date_type, String add_id,Map<String, String> params) {
        ParamsBuilder builder = new ParamsBuilder();
        if (client_id != -1) {
            builder.put("client_id", client_id);
        }
        builder.put("page", 1);
        if (!TextUtils.isEmpty(goods_id)) {
            builder.put("goods_id", goods_id);
        }
        // A non-empty params map replaces the individual filters entirely; the shop_id, sday,
        // eday, date_type and add_id arguments are then ignored.
        if (params != null && params.size() > 0) {
            builder.append(params);
        } else {
            if (shop_id != -1) {
                builder.put("shop_id", shop_id);
            }
            // The range is sent only when both days are given. For example, sday set with eday
            // empty sends neither.
            if (!TextUtils.isEmpty(sday) && !TextUtils.isEmpty(eday)) {
                builder.put("sday", sday);
                builder.put("eday", eday);
            }

            if (!TextUtils.isEmpty(date_type)) {
                builder.put("date_type", date_type);
            }

            // add_id falls back to "all" only when no map was given.
            if (!TextUtils.isEmpty(add_id)) {
                builder.put("add_id", add_id);
            } else {
                builder.put("add_id", "all");
            }
        }

        Zennelia.getInstance().analysis().goodsHistory(builder.build())
                .compose(RxUtils.<GoodsHistoryResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<GoodsHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsHistoryResponse response) {
                        GoodsHistoryDetailPresenter.this.getView().loaded(response);
                    }
                });
    }
}
