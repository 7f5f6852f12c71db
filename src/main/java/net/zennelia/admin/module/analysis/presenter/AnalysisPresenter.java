/*
 * Fetches analysis data for one screen: stock info, a notice message and turnover reports. Each
 * request is a chain started from the Zennelia singleton, composed with RxUtils.applySchedulers()
 * and subscribed with a callback that hands the parsed response to the attached AnalysisView.
 * Three of the calls pass the view into an OnProgressRequestCallback, while the notice fetch uses
 * a BaseRequestCallback built without the view. The two turnover requests report into the same
 * view method, so the view cannot tell which one answered.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.StaffCommissionResponse;
import net.zennelia.lib.core.bean.StockInfoResponse;
import net.zennelia.lib.core.bean.TurnoverResponse;

public class AnalysisPresenter extends BasePresenter<AnalysisPresenter.AnalysisView> {

    /**
     * 查询库存接口
     */
    public void goodsStockInfo(Map<String, String> params) {
        // The caller's params map goes straight to the stock endpoint; getView() is read inside
        // onResponse, when the response arrives, not when the request starts.
        Zennelia.getInstance().goods()
                .stockInfo(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<StockInfoResponse>(getView()) {
                    @Override
                    public void onResponse(StockInfoResponse response) {
                        getView().goodsStockInfoResult(response);
                    }
                });
    }

    /**
     * 公告获取
     * */
    public void obtainNoticeMsg(){
        // Sends an empty parameter set built by ParamsBuilder to getTurnOverConfig, and the
        // StaffCommissionResponse it yields is what reaches obtainNoticeMsgSuccess.
        Zennelia.getInstance().analysis().getTurnOverConfig(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new BaseRequestCallback<StaffCommissionResponse>() {
                    @Override
                    public void onResponse(StaffCommissionResponse response) {
                        getView().obtainNoticeMsgSuccess(response);
                    }
                });
    }

    /**
     * 报表刷新
     * */
    public void realTimeSalesPerformanceReportRefresh(long shopId,String saleType) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // A shopId of -1 leaves shop_id out of the request; any other value, e.g. 12, is added
        // under shop_id.
        if (shopId != -1){
            paramsBuilder.put("shop_id",shopId);
        }
        // saleType is always sent, under the key object, even when shop_id is omitted.
        paramsBuilder.put("object",saleType);
        Zennelia.getInstance().report().turnoverNow(paramsBuilder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<TurnoverResponse>(getView()) {
                    @Override
                    public void onResponse(TurnoverResponse response) {
                        getView().reportTurnoverResult(response);
                    }
                });
    }

    /**
     * 查询营业额接口
     */
    public void reportTurnover(Map<String, String> params) {
        Zennelia.getInstance().report()
                .turnover(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<TurnoverResponse>(getView()) {
                    @Override
                    public void onResponse(TurnoverResponse response) {
                        getView().reportTurnoverResult(response);
                    }
                });
    }

    public interface AnalysisView extends IView{
        void goodsStockInfoResult(StockInfoResponse response);
        void reportTurnoverResult(TurnoverResponse response);
        void obtainNoticeMsgSuccess(StaffCommissionResponse response);
    }
}
