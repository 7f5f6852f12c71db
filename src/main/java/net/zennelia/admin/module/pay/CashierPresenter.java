/*
 * Presenter for the cashier screen. It fetches aggregate pay data and posts payment updates,
 * passing each successful result to the attached CashierView.
 */
package net.zennelia.admin.module.pay;

import com.google.gson.JsonArray;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.AggregatePayBean;
import net.zennelia.lib.core.bean.Response;

public class CashierPresenter extends BasePresenter<CashierPresenter.CashierView> {
    /**
     * Callbacks the cashier activity implements to receive both results.
     */
    public interface CashierView extends IView {
        void getAggregatePayResult(AggregatePayBean aggregatePayBean);
        void paymentUpdateResult(Response response, JsonArray posPayments);
    }

    public void  getAggrePay(){
        // Sends an empty parameter map and forwards the response to the view for the aggregate pay
        // item.
        Zennelia.getInstance().user().getAggregatePay(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<AggregatePayBean>(getView()) {
                    @Override
                    public void onResponse(AggregatePayBean response) {
                        getView().getAggregatePayResult(response);
                    }
                });
    }
    /**
     * posPayments is not sent itself. It is returned with the response so the view can write the
     * posted payments into the order.
     */
    public void paymentUpdate(Map<String, String> param, JsonArray posPayments) {
        Zennelia.getInstance().order().paymentUpdate(param)
                .compose(RxUtils.<Response>applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // The view gets the server response together with the same array the
                        // caller passed in.
                        getView().paymentUpdateResult(response, posPayments);
                    }
                });
    }
}
