package net.zennelia.admin.module.setting.presenter;

import com.solriro.common.gmbase.bean.Plugin;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class SettingPresenter extends BasePresenter<SettingPresenter.SettingView> {
    public SettingPresenter() {
    }


    public interface SettingView extends IView {

    }

    public void pluginSync() {

    }
    public void enablePlugin(Plugin plugin) {
        // The plugin is enabled locally, and the Flutter side reloads the plugins, only once the
        // server has stored the switch; a refused switch leaves the plugin off, as the server holds it.
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", plugin.getPluginId());
        builder.put("status", 1);
        Zennelia.getInstance().plugin().applyPluginSetting(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {

            @Override
            public void onResponse(Response response) {
                plugin.setEnable(true);
                DataManager.getInstance().savePluginChange(plugin);
            }
        });
    }

}
