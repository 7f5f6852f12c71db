/*
 * Sends the return-control setting to the server and reports the response to the view. The setting
 * bean becomes a JSON object and then a flat parameter map, so its field names become the request
 * keys.
 */
package net.zennelia.admin.module.setting.presenter;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.ReturnControlSetting;

/**
 * 退货控制
 */
public class ReturnControlPresenter extends BasePresenter<ReturnControlPresenter.ReturnControlView> {

    public ReturnControlPresenter() {
    }




    /**
     * The method name keeps its own spelling; callers must use it as written.
     */
    public interface ReturnControlView extends IView {
        /**
         * 提交数据结果
         */
        void pluginSetReturnkControlResult(Response response);

    }


    /**
     * The bean goes through a JSON object so each field lands in the parameter map without listing
     * the fields here.
     */
    public void onSaveClick(ReturnControlSetting setting) {
        Map<String, String> params = new ParamsBuilder().append(GsonUtils.getInstance().beanToJsonObject
                (setting)).build();
        Zennelia.getInstance().plugin().setReturnControl(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                // Progress is hidden before the result is delivered, in addition to whatever the
                // base callback does.
                getView().hideProgress();
                getView().pluginSetReturnkControlResult(response);

            }
        });
    }

}
