/*
 * Requests the order flow summary with the caller's params and passes only the FlowSummary taken
 * from the response to the view's onSuccess. It uses a progress callback bound to the view.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.FlowSummary;
import net.zennelia.lib.core.bean.FlowSummaryResponse;

public class FlowSummaryPresenter extends BasePresenter<FlowSummaryPresenter.FlowSummaryView> {

    public void orderFlowSummary(Map<String, String> params) {
        Zennelia.getInstance().order()
                .flowSummary(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<FlowSummaryResponse>(getView()) {
                    @Override
                    public void onResponse(FlowSummaryResponse response) {
                        // The response wrapper is discarded here; the view sees only the result of
                        // getSummary(), passed on without any check.
                        getView().onSuccess(response.getSummary());
                    }
                });
    }

    public interface FlowSummaryView extends IView {
        void onSuccess(FlowSummary summary);
    }

}
