/*
 * Sends edited printer details and maps the outcome to three view calls: success, an error dialog,
 * and a finish signal. It overrides the raw stream callbacks, so the success check happens in
 * onNext and not in onResponse.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.Nullable;

public class PrinterNamePresenter extends BasePresenter<PrinterNamePresenter.PrinterNameView> {
    public PrinterNamePresenter() {
    }


    public interface PrinterNameView extends IView {
        void userEditPrinterInfoSuccess(Response response);

        void showErrorDialog();

        void onFinish();
    }

    public void userEditPrinterInfo(Map<String, String> params) {

        Zennelia.getInstance().user().editPrinterInfo(params).compose(RxUtils.applySchedulers()).subscribe(new
                OnSimpleRequestCallback<Response>(getView()) {


                    // Any stream error shows the dialog. Under the Rx contract a stream ends with
                    // either onError or onComplete, so onFinish is not reached on this path.
                    @Override
                    public void onError(@Nullable Throwable t) {
                        getView().showErrorDialog();
                    }

                    @Override
                    public void onNext(@Nullable Response response) {
                        // A null response and a response whose isSuccess is false are treated the
                        // same way: both show the error dialog.
                        if (response != null && response.isSuccess()) {
                            getView().userEditPrinterInfoSuccess(response);
                        } else {
                            getView().showErrorDialog();
                        }
                    }

                    // Left empty because onNext already handles every response; code here would
                    // run in addition to it.
                    @Override
                    public void onResponse(@Nullable Response response) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when the stream completes normally, after onNext has shown
                        // success or the dialog.
                        getView().onFinish();
                    }


                });
    }
}
