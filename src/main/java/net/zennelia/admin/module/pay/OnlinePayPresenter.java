/*
 * Presenter that sends payment-related requests and hands each result to the attached
 * OnlinePayView. Every public method calls one API on the Zennelia singleton with a parameter map,
 * applies RxUtils.applySchedulers to the returned stream, and subscribes a progress callback built
 * with the current view. That callback's onResponse forwards the decoded body to one view method.
 * The four purchase methods share MarketBuyResponse and differ only in endpoint and result method.
 */
package net.zennelia.admin.module.pay;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.MarketBuyResponse;
import net.zennelia.lib.core.bean.RedBagResponse;

public class OnlinePayPresenter extends BasePresenter<OnlinePayPresenter.OnlinePayView> {

    /**
     * The caller supplies the full request map and nothing is added here; the result goes to
     * marketBuyResult.
     */
    public void marketBuy(Map<String, String> param) {
        Zennelia.getInstance().user().marketBuy(param).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse marketBuyResponse) {
                        getView().marketBuyResult(marketBuyResponse);
                    }
                });
    }

    public void renewal(Map<String, String> param) {
        Zennelia.getInstance().user().renewal(param).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse marketBuyResponse) {
                        getView().renewalResult(marketBuyResponse);
                    }
                });
    }

    /**
     * Unlike the other purchase calls this one goes through account() rather than user(), yet
     * reports through the same MarketBuyResponse type.
     */
    public void planBuy(Map<String, String> param) {
        Zennelia.getInstance().account().buySoftwarePackage(param).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse marketBuyResponse) {
                        getView().planBuyResult(marketBuyResponse);
                    }
                });
    }

    /**
     * Sends the map to purchaseGiftForSeller and reports through payWebResult.
     */
    public void payWeb(Map<String, String> param) {
        Zennelia.getInstance().user().purchaseGiftForSeller(param).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<MarketBuyResponse>(getView()) {
                    @Override
                    public void onResponse(MarketBuyResponse marketBuyResponse) {
                        getView().payWebResult(marketBuyResponse);
                    }
                });
    }

    /**
     * Unlike the purchase methods, this builds its own parameters from the goods id and the stored
     * keys, so callers pass only the id.
     */
    public void getRedEnvelop(long goodsId) {
        ParamsBuilder builder = new ParamsBuilder();
        // Drops any "key" entry the builder holds, so the request carries only the keys put below.
        builder.remove("key");
        builder.put("goods_id", goodsId);
        builder.put("account_key", DataManager.getInstance().getAccountKey());
        String userKey = DataManager.getInstance().getUserKey();
        // user_key is optional: a null or empty stored key is left out of the request rather than
        // sent as an empty value.
        if (!TextUtils.isEmpty(userKey)) {
            builder.put("user_key", userKey);
        }
        Zennelia.getInstance().user().getRedBags(builder.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressCommonCallback<RedBagResponse>(getView()) {
                    @Override
                    public void onResponse(RedBagResponse redBagResponse) {
                        getView().redBagResult(redBagResponse.getList());
                    }
                });
    }


    /**
     * Implemented by the screen that uses this presenter; each method receives the result of one
     * request method above.
     */
    public interface OnlinePayView extends IView {
        void marketBuyResult(MarketBuyResponse marketBuyResponse);

        void renewalResult(MarketBuyResponse marketBuyResponse);

        void payWebResult(MarketBuyResponse marketBuyResponse);

        void planBuyResult(MarketBuyResponse marketBuyResponse);

        void redBagResult(List<RedBagResponse.RedBag> redBagList);
    }
}
