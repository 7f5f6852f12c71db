/*
 * Loads the recognition history for an EyeHistoryView through one request that puts no parameters,
 * handing the response's data straight to the view.
 */
package net.zennelia.admin.module.catchingeye.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.catchingeye.view.EyeHistoryView;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.EyeHistoryResponse;

public class EyeHistoryPresenter extends BasePresenter<EyeHistoryView> {

    public EyeHistoryPresenter() {
    }

    /**
     * 加载识别历史记录
     */
    public void loadHistory() {
        ParamsBuilder builder = new ParamsBuilder();

        Zennelia.getInstance().goods().get1688Record(builder.build())
                .compose(RxUtils.<EyeHistoryResponse>applySchedulers())
                .subscribe(new OnSimpleRequestCallback<EyeHistoryResponse>(getView()) {
                    @Override
                    public void onResponse(EyeHistoryResponse response) {
                        getView().loadHistorySuccess(response.getData());
                    }
                });
    }
}
