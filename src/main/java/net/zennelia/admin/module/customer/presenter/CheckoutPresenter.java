/*
 * Places a checkout order for a customer, loads the available aggregate payment methods, and
 * reloads the customer's dashboard figures, each through an Rx request whose result goes to
 * CheckoutView. batchPayments sends the non-zero payment lines as JSON with tag, remark, shop and
 * an optional seller. When the shared CheckoutSession holds a recharge rule, it also sends a JSON
 * object built from the session's give-money, give-point and give-promotion flags, so those flags
 * must be set before batchPayments runs. A failed order whose server response carries code 6050
 * goes to onPlaceOrderCustomerDebtLimit; other failures go to the default handling.
 */
package net.zennelia.admin.module.customer.presenter;

import android.text.TextUtils;

import com.solriro.common.gmbase.objects.rule.RechargeAmountRule;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.checkout.CheckoutSession;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.CashOrderResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.CustomerInfoResponse;
import net.zennelia.lib.core.bean.Pay;

import org.jetbrains.annotations.NotNull;

public class CheckoutPresenter extends BasePresenter<CheckoutPresenter.CheckoutView> {

    public void batchPayments(String shopId, String clientId, List<Pay> pay, String tag, String remark, String seller_id) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("client_id", clientId);

        // Zero-price lines are dropped; payments of 50 and 0 send a one-element JSON array.
        builder.put("pos_payment", getPayData(pay));
        builder.put("tag", tag);
        builder.put("remark", remark);

        builder.put("shop_id", shopId);

        // TextUtils.isEmpty treats null and "" alike, so in both cases no payment_seller_id key is
        // sent.
        if (!TextUtils.isEmpty(seller_id)) builder.put("payment_seller_id", seller_id);
        //check rechargeAmountRule not null
        CheckoutSession checkoutSession = CheckoutSession.getInstance();
        RechargeAmountRule rechargeAmountRule = checkoutSession.getRechargeAmountRule();
        // Without a rule in the session, the request has no recharge_amount key at all.
        if (rechargeAmountRule != null) {
            //build the recharge params from rechargeAmountRule as Json String
            Map<String, Object> giveParams = new HashMap<>();
            giveParams.put("rule_id", rechargeAmountRule.getId());
            // The flags are sent as the strings "1" and "0", and a custom amount is sent only when
            // it is positive, as its String.valueOf text.
            if (checkoutSession.isUserGiveMoney()) {
                giveParams.put("give_amount", "1");
                if (rechargeAmountRule.getCustom_amount() > 0) {
                    giveParams.put("custom_amount", String.valueOf(rechargeAmountRule.getCustom_amount()));
                }
            }else{
                giveParams.put("give_amount", "0");
            }
            // Same pattern as the amount: a custom point value is sent only when give_point is "1"
            // and the value is positive.
            if (checkoutSession.isUserGivePoint()) {
                giveParams.put("give_point", "1");
                if (rechargeAmountRule.getCustom_point() > 0) {
                    giveParams.put("custom_point", String.valueOf(rechargeAmountRule.getCustom_point()));
                }
            }else{
                giveParams.put("give_point", "0");
            }
            // Promotion has only the on/off flag and no custom value.
            if (checkoutSession.isUserGivePromotion()) {
                giveParams.put("give_promotion", "1");
            }else{
                giveParams.put("give_promotion", "0");
            }
            // The whole map becomes one JSON string value of the recharge_amount parameter, not
            // separate form fields.
            builder.put("recharge_amount", GsonUtils.getInstance().beanToJson(giveParams));
        }

        Zennelia.getInstance().order().cashOrder(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<CashOrderResponse>(getView(), true) {
            @Override
            public void onResponse(CashOrderResponse response) {
                getView().onSuccess(response.getDoc_id());
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                if(null != getResponse()){
                    // A response code of 6050 takes the debt-limit path instead of the default
                    // failure handling.
                    if(getResponse().getCode() == 6050){
                        getView().onPlaceOrderCustomerDebtLimit();
                    }else {
                        super.onFailed(code, message);
                    }
                }
            }
        });
    }

    public void getAggrePay(){
        Zennelia.getInstance().user().getAggregatePay(new ParamsBuilder().build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<AggregatePayBean>(getView()) {
                    @Override
                    public void onResponse(AggregatePayBean response) {

                        // Only the payment-way list is passed on; the rest of the response is not
                        // used.
                        List<AggregatePayBean.Result.PaymentWay> payment_way = response.getResult().getPayment_way();

                        getView().getAggregatePayResult(payment_way);

                    }
                });
    }


    /**
     * Keeps lines whose price is non-zero and serializes them with the shared Gson instance; an
     * empty input gives "[]".
     */
    public String getPayData(List<Pay> list) {
        List<Pay> data = new ArrayList<>();
        for (Pay pay : list) {
            // compareTo ignores scale, so a price of 0.00 counts as zero here, while equals would
            // treat 0.00 and 0 as different.
            if (pay.price.compareTo(BigDecimal.ZERO) != 0) {
                data.add(pay);
            }
        }
        return JsonUtils.getGson().toJson(data);
    }

    public void refreshCustomer(long customerId) {
        ParamsBuilder request = new ParamsBuilder();
        request.put("id", customerId);
        Zennelia.getInstance().customer().getDashborad(request.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CustomerInfoResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerInfoResponse response) {
                        CustomerInfoBean info = response.getInfo();
                        // If the response has no info object, the view is not notified.
                        if (info != null) {
                            // Balance and recharge amounts come from the top level of the response
                            // and are copied onto the info object before it reaches the view.
                            info.setBalanceAmount(response.getBalanceAmount());
                            info.setRechargeAmount(response.getRechargeAmount());
                            getView().onGetCustomerSuccess(info);
                        }
                    }
                });
    }

    public interface CheckoutView extends IView {
        void onSuccess(String doc_id);

        void onGetCustomerSuccess(CustomerInfoBean infoBean);

        void getAggregatePayResult(List<AggregatePayBean.Result.PaymentWay> payMentWayList);

        void onPlaceOrderCustomerDebtLimit();
    }
}
