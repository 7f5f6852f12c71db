/*
 * Queries the expiry of plugin 191 and always hands the result to the view, even when it is null.
 * Delivery moves from onResponse to onNext, and onFailed is emptied, so the only view callback is
 * the result method.
 */
package net.zennelia.admin.module.setting.presenter;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PluginExpireResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReplenishmentToolPresenter extends BasePresenter<ReplenishmentToolPresenter.ReplenishmentToolView> {

    public ReplenishmentToolPresenter() {
    }




    public interface ReplenishmentToolView extends IView {

        void pluginGetPluginExpireResult(PluginExpireResponse response);

    }


    public void  pluginGetPluginExpire() {
        // Progress is shown before the request starts; the argument is passed as false.
        getView().showProgress(false);
        // Plugin id 191 is the same id the remaining-time presenter uses to find the cached
        // plugin.
        Zennelia.getInstance().plugin().getPluginExpire(new ParamsBuilder().put("plugin_id", 191).build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<PluginExpireResponse>(getView()) {
            @Override
            public void onNext(@Nullable PluginExpireResponse pluginExpireResponse) {
                // The base onNext runs first and then the raw item is forwarded, so a null
                // response still reaches the view.
                super.onNext(pluginExpireResponse);
                getView().pluginGetPluginExpireResult(pluginExpireResponse);
            }
            // Left empty so the result is not delivered twice, once here and once from onNext.
            @Override
            public void onResponse(@Nullable PluginExpireResponse response) {
            }

            // Overridden with an empty body, so server failures skip the base handling and produce
            // no view callback.
            @Override
            public void onFailed(int code, @NotNull String msg) {

            }
        });
    }




}
