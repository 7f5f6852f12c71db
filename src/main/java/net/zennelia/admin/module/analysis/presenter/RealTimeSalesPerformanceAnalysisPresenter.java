/*
 * Loads the real-time sales performance report, optionally scoped to a shop. It builds parameters
 * with ParamsBuilder, sends them to the report turnoverNow endpoint, and delivers the response to
 * reportTurnoverNowResult through a progress callback bound to the view.
 */
package net.zennelia.admin.module.analysis.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.TurnoverResponse;

public class RealTimeSalesPerformanceAnalysisPresenter extends BasePresenter<RealTimeSalesPerformanceAnalysisPresenter.RealTimeSalesPerformanceAnalysisView> {

    /**
     * 销售绩效
     * */
    public void realTimeSalesPerformanceReportRefresh(int shopId) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // -1 means no shop filter: shop_id is left out, and the request then carries no parameters
        // at all. This differs from the AnalysisPresenter variant, which also sends object.
        if (shopId != -1){
            paramsBuilder.put("shop_id",shopId);
        }
        Zennelia.getInstance().report().turnoverNow(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<TurnoverResponse>(getView()) {
                    @Override
                    public void onResponse(TurnoverResponse response) {
                        getView().reportTurnoverNowResult(response);
                    }
                });
    }

    public interface RealTimeSalesPerformanceAnalysisView extends IView{
        void reportTurnoverNowResult(TurnoverResponse response);
    }
}
