/*
 * Requests the order summary with the caller's params through the order summary endpoint and hands
 * the view only the Summary taken from the response. It uses a progress callback bound to the
 * view.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Summary;
import net.zennelia.lib.core.bean.SummaryResponse;

public class SummaryPresenter extends BasePresenter<SummaryPresenter.SummaryView> {
    public void orderSummary(Map<String, String> params) {
        Zennelia.getInstance().order()
                .summary(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<SummaryResponse>(getView()) {
                    @Override
                    public void onResponse(SummaryResponse response) {
                        // The SummaryResponse wrapper is dropped; onSuccess receives the result of
                        // getSummary() unchecked.
                        getView().onSuccess(response.getSummary());
                    }
                });
    }

    public interface SummaryView extends IView {
        void onSuccess(Summary summary);
    }
}
