/*
 * Fetches the printer list for the view and reports success or failure. Both the exception and the
 * failed-response paths run the base handling and then pass their message to the same view failure
 * method, so the view sees one failure signal.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PrinterListResponse;

import org.jetbrains.annotations.NotNull;

public class PrinterPresenter extends BasePresenter<PrinterPresenter.PrinterView> {
    public PrinterPresenter() {
    }


    public interface PrinterView extends IView {


        void userPrintersSuccess(PrinterListResponse response);

        void userPrintersFailed(String msg);

    }

    /**
     * The request goes to the printerDetail endpoint with the caller's parameters.
     */
    public void userPrinters(Map<String, String> parans) {
        Zennelia.getInstance().user().printerDetail(parans).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback
                        <PrinterListResponse>(getView()) {
                    // Handles exceptions such as transport errors, separately from failures the
                    // server reports.
                    @Override
                    public void onException(@NotNull String msg) {
                        super.onException(msg);
                        getView().userPrintersFailed(msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // Server-reported failures reach the same view method as exceptions; the
                        // code is not passed on.
                        getView().userPrintersFailed(msg);
                    }

                    @Override
                    public void onResponse(PrinterListResponse printerListResponse) {
                        // The response is forwarded to the view without being checked here.
                        getView().userPrintersSuccess(printerListResponse);
                    }
                });
    }

}
