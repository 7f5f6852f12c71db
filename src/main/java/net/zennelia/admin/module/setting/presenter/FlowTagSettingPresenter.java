/*
 * Saves one flow tag definition to the tag plugin endpoint. On success it shows a localized
 * success toast and returns the same JsonObject to the view, so the screen can apply the value it
 * sent.
 */
package net.zennelia.admin.module.setting.presenter;

import com.google.gson.JsonObject;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class FlowTagSettingPresenter extends BasePresenter<FlowTagSettingPresenter.FlowTagSettingView> {
    public void updateFlowTag(JsonObject tag) {
        OnProgressRequestCallback<Response> callback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().toast(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_Successed));
                getView().updated(tag);
            }
        };

        ParamsBuilder builder = new ParamsBuilder();
        // The tag object goes as a JSON string under "list" and is tagged with plugin id 182.
        builder.put("list", tag.toString()).put("plugins_id", 182);

        Zennelia.getInstance().plugin().setTagPlugin(builder.build()).compose(RxUtils.applySchedulers()).subscribe(callback);
    }

    public interface FlowTagSettingView extends IView {
        public void updated(JsonObject tag);
    }
}
