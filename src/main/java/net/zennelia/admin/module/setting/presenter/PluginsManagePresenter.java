/*
 * Turns a plugin on or off on the server and tells the view which plugin changed to which state.
 * The request goes through OnSimpleRequestCallback instead of the progress callback used by the
 * other setting presenters.
 */
package net.zennelia.admin.module.setting.presenter;

import com.solriro.common.gmbase.bean.Plugin;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.callback.IPullRefreshView;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.PluginResponse;
import net.zennelia.lib.core.bean.Response;

public class PluginsManagePresenter extends BasePresenter<PluginsManagePresenter.PluginsManageView> {

    public void pluginSyncPlugins(Map<String, String> params) {

    }

    public void pluginApplyPluginSetting(Plugin plugin, boolean setting) {
        // The boolean goes out as status 1 or 0 together with the plugin's id. The same Plugin
        // object and flag are passed back on success.
        Zennelia.getInstance().plugin().applyPluginSetting(new ParamsBuilder().put("status", setting ? 1 : 0).put("id", plugin.getPluginId()).build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().pluginSetSuccess(plugin, setting);
            }
        });
    }

    public interface PluginsManageView extends IPullRefreshView {
        public void pluginSyncPluginsResult(PluginResponse response);

        public void pluginSetSuccess(Plugin plugin, boolean setting);
    }
}
