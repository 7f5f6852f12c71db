/*
 * Checks a coupon code against an order held in a JsonObject and returns the coupon's value and
 * code to the view as a new JSON object.
 */
package net.zennelia.admin.module.account.presenter;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CouponCheckResponse;

public class CouponPresenter extends BasePresenter<CouponPresenter.CouponView> {
    public interface CouponView extends IView {
        void userCheckCouponResult(JsonObject result);
    }

    public void onValidateClick(JsonObject json, String couponCode) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        String userKey = DataManager.getInstance().getUserKey();
        // The user key wins when present; the account key is sent only when the user key is null
        // or empty, and never both.
        if (TextUtils.isEmpty(userKey)) {
            paramsBuilder.put("account_key", DataManager.getInstance().getAccountKey());
        } else {
            paramsBuilder.put("user_key", userKey);
        }
        JsonElement goodsId = json.get("goods_id");
        // Two order shapes are accepted: a top-level goods_id, or a nested goods object whose id
        // is used, so {"goods":{"id":7}} sends goods_id 7; if both are missing, the nested lookup
        // throws.
        if (goodsId == null) {
            paramsBuilder.put("goods_id", json.get("goods").getAsJsonObject().get("id"));
        } else {
            paramsBuilder.put("goods_id", goodsId);
        }
        paramsBuilder.put("quantity", json.get("quantity"));
        paramsBuilder.put("total_price", json.get("total_price"));
        JsonElement request = json.get("request");
        // inviter and code are added only when the order carries a request object.
        if (request != null) {
            paramsBuilder.put("inviter", request.getAsJsonObject().get("inviter"));
            paramsBuilder.put("code", request.getAsJsonObject().get("code"));
        }
        paramsBuilder.put("coupon_code", couponCode);
        OnProgressRequestCallback<CouponCheckResponse> onProgressRequestCallback = new OnProgressRequestCallback<CouponCheckResponse>(getView()) {
            @Override
            public void onResponse(CouponCheckResponse response) {
                // discount is taken from the coupon's value field and coupon_code from its code
                // field.
                JsonObject result = new JsonObject();
                result.add("discount", response.getCoupon().get("value"));
                result.add("coupon_code", response.getCoupon().get("code"));
                getView().userCheckCouponResult(result);
            }
        };
        Zennelia.getInstance().user().checkCoupon(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(onProgressRequestCallback);
    }
}
