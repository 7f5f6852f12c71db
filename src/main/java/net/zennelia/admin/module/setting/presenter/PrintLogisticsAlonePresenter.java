/*
 * Loads delivery addresses and prints a delivery order for standalone logistics. onFinish marks
 * the end of a request: it runs after a printed order, after a failed or exceptional address load,
 * and after a print exception.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PrintLogisticsAlonePresenter extends BasePresenter<PrintLogisticsAlonePresenter.PrintLogisticsAloneView> {
    public void refreshAddressList() {
        Zennelia.getInstance().user().getDeliveryAddress(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<DeliveryAddressResponse>(getView()) {
            @Override
            public void onResponse(@Nullable DeliveryAddressResponse deliveryAddressResponse) {
                // On a successful load only the addresses are handed over. onFinish is not called
                // here, unlike the error paths below.
                getView().userGetDeliveryAddress(deliveryAddressResponse);
            }

            @Override
            public void onException(@NotNull String exception) {
                super.onException(exception);
                getView().onFinish();
            }

            @Override
            public void onFailed(int code, @NotNull String message) {
                super.onFailed(code, message);
                getView().onFinish();
            }
        });
    }

    /**
     * A successful print shows the server's message and then calls onFinish. Failures are not
     * overridden and use the base callback alone.
     */
    public void orderPrintDeliveryOrder(Map<String, String> params) {
        Zennelia.getInstance().order().printDeliveryOrder(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(@Nullable Response response) {
                getView().showMessage(response.getMessage());
                getView().onFinish();
            }

            @Override
            public void onException(@NotNull String exception) {
                super.onException(exception);
                getView().onFinish();
            }
        });
    }

    public interface PrintLogisticsAloneView extends IView {
        void userGetDeliveryAddress(DeliveryAddressResponse response);

        void onFinish();
    }
}
