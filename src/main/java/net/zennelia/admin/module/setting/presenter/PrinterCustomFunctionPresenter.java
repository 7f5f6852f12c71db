package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

/**
 * Passes printer function settings from the caller to the plugin endpoint and returns the server
 * response to the view as is.
 */
public class PrinterCustomFunctionPresenter extends BasePresenter<PrinterCustomFunctionPresenter.PrinterCustomFunctionView> {
    public void pluginSetPrinterFunction(Map<String, String> params) {
        Zennelia.getInstance().plugin().setPrinterFunction(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().pluginSetPrinterFunctionResult(response);
            }
        });
    }

    public interface PrinterCustomFunctionView extends IView {
        public void pluginSetPrinterFunctionResult(Response response);
    }
}
