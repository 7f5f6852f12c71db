/*
 * Drives the financial flow screen: deleting a payment record, loading and refreshing the sales
 * flow list, and printing the journal. Each goes through an order endpoint from the Zennelia
 * singleton, composed with RxUtils.applySchedulers(), and caller-built parameter maps are passed
 * straight through. orderFlow and refresh hit the same flow endpoint with the same kind of
 * pull-refresh callback and differ only in which FlowView method receives the list, so the view
 * decides how each result is merged. Printing reports failure and success through its own
 * overrides instead of handing the response to the view.
 */
package net.zennelia.admin.module.analysis.presenter;

import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.Response;

public class FlowPresenter extends BasePresenter<FlowPresenter.FlowView> {

    /**
     * 删除付款记录
     */
    public void orderDelPaymentRecord(Map<String, String> params) {
        Zennelia.getInstance().order()
                .delPaymentRecord(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().orderDelPaymentRecordResult(response);
                    }
                });
    }

    /**
     * 查询销售流水
     */
    public void orderFlow(Map<String, String> params) {
        // Uses OnPullRefreshRequestCallback, which is given the view as an IPullRefreshView; this
        // works because FlowView extends that interface.
        Zennelia.getInstance().order()
                .flow(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<FinancialFlowListResponse>(getView()) {
                    @Override
                    public void onResponse(FinancialFlowListResponse response) {
                        getView().orderFlowResult(response);
                    }
                });
    }

    /**
     * 打印流水账
     */
    public void orderPrintJournal(Map<String, String> params) {
        Zennelia.getInstance().order()
                .printJournal(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    // Overrides the failure path so only errorMsg reaches onPrintFailed; errorCode
                    // is dropped.
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        getView().onPrintFailed(errorMsg);
                    }

                    @Override
                    public void onResponse(Response response) {
                        // On success the view shows a toast whose text ConstantKeyManager looks up
                        // from the Client_print_printSuccess string resource; the Response body
                        // itself is not used.
                        getView().toast(ConstantKeyManager.INSTANCE.getKeyText(R.string.Client_print_printSuccess));
                    }
                });
    }

    /**
     * 刷新结果
     */
    public void refresh(Map<String, String> params) {
        // Same request as orderFlow; results go to refreshResult instead of orderFlowResult.
        Zennelia.getInstance().order()
                .flow(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnPullRefreshRequestCallback<FinancialFlowListResponse>(getView()) {
                    @Override
                    public void onResponse(FinancialFlowListResponse response) {
                        getView().refreshResult(response);
                    }
                });
    }
    public interface FlowView extends IPullRefreshView {
        void orderDelPaymentRecordResult(Response response);
        void orderFlowResult(FinancialFlowListResponse response);
        void onPrintFailed(String message);
        void refreshResult(FinancialFlowListResponse response);
    }
}
