/*
 * Loads, saves and deletes delivery addresses for standalone logistics printing. Each call
 * forwards success to its own view method. The three requests share one failure path: on a failure
 * the base handling runs first and then the message goes to userDeliveryAddressFailed. Exceptions
 * are left to the base callback.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.DeliveryAddressResponse;
import net.zennelia.lib.core.bean.Response;

public class LogisticsAlonePrintSettingPresenter extends BasePresenter<LogisticsAlonePrintSettingPresenter.LogisticsAlonePrintSettingView> {
    /**
     * Fetches all delivery addresses with empty parameters.
     */
    public void refreshAddressList() {
        Zennelia.getInstance().user().getDeliveryAddress(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<DeliveryAddressResponse>(getView()) {
            @Override
            public void onFailed(int code, String message) {
                // The base handler runs before the view hook so its default failure behavior is
                // kept.
                super.onFailed(code, message);
                getView().userDeliveryAddressFailed(message);
            }

            @Override
            public void onResponse(DeliveryAddressResponse deliveryAddressResponse) {
                getView().userGetDeliveryAddressSuccess(deliveryAddressResponse);
            }
        });
    }

    /**
     * The caller builds the whole address map, and it is sent unchanged.
     */
    public void userSetDeliveryAddress(Map<String, String> map) {
        Zennelia.getInstance().user().setDeliveryAddress(map).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                getView().userDeliveryAddressFailed(message);
            }

            @Override
            public void onResponse(Response response) {
                getView().userSetDeliveryAddressSuccess(response);
            }
        });
    }

    /**
     * Deletion parameters come from the caller as well. A failure is reported through the same
     * view method as a failed load or save.
     */
    public void userDelDeliveryAddress(Map<String, String> map) {
        Zennelia.getInstance().user().delDeliveryAddress(map).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                getView().userDeliveryAddressFailed(message);
            }

            @Override
            public void onResponse(Response response) {
                getView().userDelDeliveryAddressSuccess(response);
            }
        });
    }

    /**
     * A view must handle one shared failure callback and one success callback per operation.
     */
    public interface LogisticsAlonePrintSettingView extends IView {

        void userDeliveryAddressFailed(String msg);

        void userGetDeliveryAddressSuccess(DeliveryAddressResponse response);

        void userSetDeliveryAddressSuccess(Response response);

        void userDelDeliveryAddressSuccess(Response response);
    }
}
