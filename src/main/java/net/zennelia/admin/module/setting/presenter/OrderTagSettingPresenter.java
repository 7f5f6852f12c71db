/*
 * Keeps an editable copy of the order tag settings, read from the cached settings of plugin 124.
 * It sends that copy to the tag plugin endpoint and, on success, writes the same data back into
 * the cached plugin. getOrderTagDate builds the map once and returns the same instance each time,
 * so changes made through it are what pluginSetTagPlugin later sends.
 */
package net.zennelia.admin.module.setting.presenter;

import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.common.gmbase.bean.Plugin;
import com.pellavo.lib.logger.Logger;

import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.Response;

public class OrderTagSettingPresenter extends BasePresenter<OrderTagSettingPresenter.OrderTagSettingView> {

    /**
     * Lazily filled cache of tag key to text. It stays null until the first getOrderTagDate call.
     */
    private ArrayMap<String, String> arrayMap;

    /**
     * Copies each entry into a flat JsonObject of string properties. An empty map gives {}.
     */
    public JsonObject getJsonObject(ArrayMap<String, String> map) {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        return object;
    }

    /**
     * Built only on the first call. If plugin 124 is missing then, the empty map is kept and the
     * plugin is not read again on later calls.
     */
    public ArrayMap<String, String> getOrderTagDate() {
        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
            Plugin plugin = DataManager.getInstance().getPlugin(124);
            if (plugin != null) {
                JsonObject jsonObject = plugin.getSetting().getAsJsonObject();
                Logger.e("tag" + jsonObject.toString());
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    arrayMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue()
                            .getAsString());
                }
            }
        }
        return arrayMap;
    }

    public void pluginSetTagPlugin() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // Sends the current state of the cached map, including any edits the caller made through
        // the returned instance.
        paramsBuilder.put("list", getJsonObject(getOrderTagDate()));
        Zennelia.getInstance().plugin().setTagPlugin(paramsBuilder.build()).compose(RxUtils
                .applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                getView().hideProgress();
                getView().toast(response.getMessage());
                Plugin logisticApiPlugin = DataManager.getInstance().getPlugin(124);
                if (logisticApiPlugin != null) {
                    // The cached plugin gets a new JsonObject built from the same map that was
                    // just sent, so the local settings match what the server accepted.
                    logisticApiPlugin.setSetting(getJsonObject(getOrderTagDate()));
                    DataManager.getInstance().savePluginChange(logisticApiPlugin);
                }
                getView().pluginSetTagPluginResult(response);
            }
        });
    }

    public interface OrderTagSettingView extends IView {
        public void pluginSetTagPluginResult(Response response);
    }
}
