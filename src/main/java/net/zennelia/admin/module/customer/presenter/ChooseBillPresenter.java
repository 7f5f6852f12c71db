/*
 * Settles a customer's open bills: fetches unpaid orders, submits a cash order against chosen
 * bills or a statement, and runs a batch payment, passing each result to ChooseBillView. Commit
 * and commitStatement call the same cashOrder endpoint as checkout and take the payment and bill
 * arrays already serialized by the caller. getPayData can build that payment array by dropping
 * zero-price lines. Both order paths send a server response code of 6050 to
 * onPlaceOrderCustomerDebtLimit and leave other failures to the default handling.
 */
package net.zennelia.admin.module.customer.presenter;

import com.google.gson.JsonArray;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.CashOrderResponse;
import net.zennelia.lib.core.bean.Pay;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.TListResponse;
import net.zennelia.lib.core.bean.UnPaidOrder;

import org.jetbrains.annotations.NotNull;

public class ChooseBillPresenter extends BasePresenter<ChooseBillPresenter.ChooseBillView> {

    /**
     * payArray and billArray are sent unchanged, so the caller must supply them in the JSON form
     * the server expects.
     */
    public void Commit(String shopId, long customerId, String payArray, String billArray, String tag, String remark) {
        ParamsBuilder params = new ParamsBuilder();
        // The customer id is sent as a string here, while getUnpaidOrders puts the long value
        // directly.
        params.put("client_id", String.valueOf(customerId));
        params.put("pos_payment", payArray);
        params.put("doc_ids", billArray);

        params.put("tag", tag);
        params.put("remark", remark);
        params.put("shop_id", shopId);

        Zennelia.getInstance().order().cashOrder(params.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CashOrderResponse>(getView(), true) {
                    @Override
                    public void onResponse(CashOrderResponse response) {
                        getView().onCommitSuccess(response.getDoc_id());
                    }

                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        if(null != getResponse()){
                            // Code 6050 triggers the debt-limit callback; other codes use the
                            // default failure handling.
                            if(getResponse().getCode() == 6050){
                                getView().onPlaceOrderCustomerDebtLimit();
                            }else {
                                super.onFailed(code, message);
                            }
                        }
                    }
                });
    }


    public void batchPay(long customerId, String billArray) {
        JsonArray payArray = new JsonArray();
        // pay_ids becomes a one-element JSON array of the customer id as a string; id 42 gives
        // ["42"].
        payArray.add(String.valueOf(customerId));
        ParamsBuilder params = new ParamsBuilder();
        params.put("pay_ids", payArray.toString());
        params.put("doc_ids", billArray);

        Zennelia.getInstance().payment().batchPay(params.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().batchPaySuccess();
                    }
                });
    }


    public void getUnpaidOrders(long customerId, boolean unpaid_order) {
        ParamsBuilder request = new ParamsBuilder()
                .put("client_id", customerId);
        // When the flag is true, order_type is set to "all_order"; when it is false, no order_type
        // key is sent.
        if (unpaid_order) request.put("order_type", "all_order");

        Zennelia.getInstance().order().unPaidOrder(request.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<TListResponse<UnPaidOrder>>(getView(),true) {
                    @Override
                    public void onResponse(TListResponse<UnPaidOrder> response) {
                        // The list from the response is handed to the view as is.
                        getView().onGetUnPaidOrdersSuccess(response.getList());
                    }

                });
    }


    /**
     * Unlike Commit, this sends no tag, remark or shop id.
     */
    public void commitStatement(long customerId, String payArray, String billArray, boolean byStatement, String statement_id) {
        ParamsBuilder params = new ParamsBuilder();
        params.put("client_id", String.valueOf(customerId));

        params.put("pos_payment", payArray);

        // byStatement chooses between the two keys: a statement order sends statement_id and no
        // doc_ids, otherwise only doc_ids is sent.
        if (byStatement) params.put("statement_id", statement_id);
        else params.put("doc_ids", billArray);

        Zennelia.getInstance().order().cashOrder(params.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<CashOrderResponse>(getView(), true) {
                    @Override
                    public void onResponse(CashOrderResponse response) {
                        // Success carries no document id to the view, unlike Commit.
                        getView().cashStatementSuccess();
                    }
                    @Override
                    public void onFailed(int code, @NotNull String message) {
                        if(null != getResponse()){
                            // Same 6050 debt-limit routing as Commit.
                            if(getResponse().getCode() == 6050){
                                getView().onPlaceOrderCustomerDebtLimit();
                            }else {
                                super.onFailed(code, message);
                            }
                        }
                    }
                });
    }

    /**
     * Keeps non-zero-price lines by compareTo, so 0.00 is dropped too, and returns them as a JSON
     * array string; an empty list gives "[]".
     */
    public String getPayData(List<Pay> list) {
        List<Pay> data = new ArrayList<>();
        for (Pay pay : list) {
            if (pay.price.compareTo(BigDecimal.ZERO) != 0) {
                data.add(pay);
            }
        }
        return JsonUtils.getGson().toJson(data);
    }


    public interface ChooseBillView extends IView {

        void onCommitSuccess(String doc_id);

        void batchPaySuccess();

        void cashStatementSuccess();

        void onGetUnPaidOrdersSuccess(List<UnPaidOrder> infoBean);

        void  onPlaceOrderCustomerDebtLimit();
    }
}
