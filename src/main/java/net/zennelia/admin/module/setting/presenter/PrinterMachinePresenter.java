/*
 * Loads printer details and unbinds a printer for the attached view. Each method sends one request
 * through the shared scheduler transform and forwards a successful response to the view. Failures
 * are left to the base progress callback.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.widget.tableview.GMIndexPath;
import net.zennelia.lib.core.bean.PrinterListResponse;
import net.zennelia.lib.core.bean.Response;

public class PrinterMachinePresenter extends BasePresenter<PrinterMachinePresenter.PrinterMachineView> {
    public PrinterMachinePresenter() {
    }


    public interface PrinterMachineView extends IView {
        void userPrinterDetailResult(PrinterListResponse printerListResponse);

        /**
         * The index path passed to userUnbindPrinter comes back unchanged, so the view knows which
         * table row to update.
         */
        void userUnbindPrinterResult(Response response, GMIndexPath gmIndexPath);
    }

    /**
     * Asks for printer details with a parameter map from an empty builder, so no caller filters
     * are added.
     */
    public void loadData() {
        Zennelia.getInstance().user().printerDetail(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback<PrinterListResponse>(getView()) {


                    @Override
                    public void onResponse(PrinterListResponse printerListResponse) {
                       // Forwards the list unchanged; the view decides how to render it.
                       getView().userPrinterDetailResult(printerListResponse);
                    }


                });
    }

    /**
     * The index path is final so the callback can return it with the response. It is not sent to
     * the server.
     */
    public void userUnbindPrinter(Map<String, String> params, final GMIndexPath indexPath) {
        Zennelia.getInstance().user().unbindPrinter(params).compose(RxUtils.applySchedulers()).subscribe(new
                OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        // Called for every response the base callback treats as successful, even
                        // without a failure hook here.
                        getView().userUnbindPrinterResult(response, indexPath);
                    }
                });
    }
}
