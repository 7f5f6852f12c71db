/*
 * Presenter for the batch goods edit screen: its single method sends one batch attribute request
 * and hands the server response to the view.
 */
package net.zennelia.admin.module.goods.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class GoodsMultiEditPresenter extends BasePresenter<GoodsMultiEditPresenter.GoodsMultiEditView> {

    public interface GoodsMultiEditView extends IView {

        void goodsBatchSetAttrResult(Response response);

    }

    /**
     * Sends params to batchSetAttr with RxUtils schedulers applied, and passes the result to
     * goodsBatchSetAttrResult only on success.
     */
    public void goodsBatchSetAttr(Map<String, String> params) {
        Zennelia.getInstance().goods()
                .batchSetAttr(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnProgressRequestCallback<Response>(getView(), true) {
                    @Override
                    public void onResponse(Response data) {
                        getView().goodsBatchSetAttrResult(data);
                    }
                });
    }
}
