/*
 * Sends a printer binding request for a serial number and a shop id and hands the server's
 * response to the view. onBindClick shows progress, builds the sn and shop_id parameters, applies
 * the shared schedulers and passes the result to userBindPrinter through a progress-aware
 * callback.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class BindPrinterPresenter extends BasePresenter<BindPrinterPresenter.BindPrinterView> {

    public void onBindClick(String sn, String shopId){
        getView().showProgress(false);
        final ParamsBuilder builder = new ParamsBuilder();
        builder.put("sn", sn);
        builder.put("shop_id",shopId);
        Zennelia.getInstance().user().bindPrinter(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(@Nullable Response response) {
                        // The response is passed on as received and may be null, since the
                        // callback parameter is marked nullable.
                        getView().userBindPrinter(response);
                    }
                });
    }

    public interface BindPrinterView extends IView {
        void userBindPrinter(Response response);
    }
}
