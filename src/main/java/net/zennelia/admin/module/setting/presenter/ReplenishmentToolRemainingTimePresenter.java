/*
 * Saves four on/off settings for plugin 191 to the server. When the server responds, it writes the
 * same values into the locally cached plugin settings. The local cache changes only from the
 * response callback, so it follows the request and is left alone when no response arrives.
 */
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

public class ReplenishmentToolRemainingTimePresenter extends BasePresenter<ReplenishmentToolRemainingTimePresenter.ReplenishmentToolRemainingTimeView> {


    public ReplenishmentToolRemainingTimePresenter() {
    }




    /**
     * Declares nothing, so this presenter makes no view callbacks.
     */
    public interface ReplenishmentToolRemainingTimeView extends IView {


    }


    /**
     * Each flag is sent as 1 or 0. The show_good_desc argument is sent under the key
     * show_goods_desc.
     */
    public void savePluginConfig(boolean show_warehouse, boolean order_print, boolean check_warehouse, boolean show_good_desc) {
        ParamsBuilder builder = new ParamsBuilder() ;
        builder.put("show_warehouse", show_warehouse ? 1 : 0);
        builder.put("order_print", order_print ? 1 : 0);
        builder.put("check_warehouse", check_warehouse ? 1 : 0);
        builder.put("show_goods_desc", show_good_desc ? 1 : 0);
        Zennelia.getInstance().plugin().setBuhuobaoConfig(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<Response>(getView()) {

            // The response is handed on along with the same four flags that were sent, so the
            // local values match the request.
            @Override
            public void onResponse(Response response) {
                //保存本地设置
                savePluginConfigResult(response,show_warehouse,order_print,check_warehouse,show_good_desc);
            }
        });
    }

    /**
     * Nothing changes when plugin 191 or its setting is missing. getAsJsonObject throws if the
     * setting is not a JSON object.
     */
    public void savePluginConfigResult(Response response, boolean show_warehouse, boolean order_print, boolean check_warehouse, boolean show_good_desc) {
        Plugin plugin=DataManager.getInstance().getPlugin(191);
        if(plugin!=null &&plugin.getSetting()!=null) {
            // addProperty replaces any existing value for the key, so saving twice keeps one entry
            // per key.
            plugin.getSetting().getAsJsonObject().addProperty("show_warehouse", show_warehouse? 1 : 0);
            plugin.getSetting().getAsJsonObject().addProperty("order_print", order_print? 1 : 0);
            plugin.getSetting().getAsJsonObject().addProperty("check_warehouse", check_warehouse? 1 : 0);
            plugin.getSetting().getAsJsonObject().addProperty("show_goods_desc", show_good_desc? 1 : 0);
            // The changed plugin is stored back under the same id so later reads of plugin 191 see
            // the new values.
            DataManager.getInstance().setPlugin(191,plugin);
        }
    }


}
