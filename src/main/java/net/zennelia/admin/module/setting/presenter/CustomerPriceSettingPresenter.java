/*
 * Reads and writes the customer price configuration through the plugin API. After a successful
 * write it reruns the user startup call so the app picks up refreshed user info, version flags and
 * any grayscale host map. The view receives the startup response only after DataManager has been
 * updated from it.
 */
package net.zennelia.admin.module.setting.presenter;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;

import java.lang.reflect.Type;
import java.util.Map;

import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.GoodsPriceConfigResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.Version;

public class CustomerPriceSettingPresenter extends BasePresenter<CustomerPriceSettingPresenter.CustomerPriceSettingView> {

    /**
     * Fetches the current configuration with no parameters and hands the whole response to the
     * view.
     */
    public void pluginGetGoodsPriceConfig() {
        Zennelia.getInstance().plugin().getGoodsPriceConfig(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<GoodsPriceConfigResponse>(getView()) {
            @Override
            public void onResponse(GoodsPriceConfigResponse response) {
                getView().pluginGetGoodsPriceConfigResult(response);
            }
        });
    }

    public void pluginSetGoodsPriceConfig(Map<String, String> params) {
        Zennelia.getInstance().plugin().setGoodsPriceConfig(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(Response response) {
                // A successful write triggers startup with fixed version and project parameters.
                // The write's own response is not passed to the view.
                userStartup(new ParamsBuilder().put("version", "2.65.8").put("project", "91").build());
            }
        });
    }

    private void userStartup(Map<String, String> params) {
        // retry(1L) resubscribes once on an error, so the startup request can be sent at most
        // twice before the failure reaches the callback.
        Zennelia.getInstance().user().startup(params).compose(RxUtils.applySchedulers()).retry(1L).subscribe(new OnProgressRequestCallback<StartupResponse>(getView()) {
            @Override
            public void onResponse(StartupResponse response) {
                // Grayscale arrives as a JSON string. It is parsed into a String-to-Object map and
                // passed to the Flutter method handler. When it is absent this step is skipped.
                if (response.getUserInfo().getGrayscale()!=null){
                    Type type = new TypeToken<Map<String,Object>>() {
                    }.getType();
                    FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost((Map) GsonFactory.createGsonFixMap().fromJson(response.getUserInfo().getGrayscale(), type));
                }
                getView().toast(response.getMessage());
                // The Version object is changed in place before it is cached. The force flag is
                // true only when the code is 7001 and the prompt flag only when it is 7002, so any
                // other code clears both.
                Version version = response.getVersion();
                version.setForce(response.getCode() == 7001);
                version.setPrompt(response.getCode() == 7002);
                DataManager.getInstance().onStartup(version, response.getUserInfo());
                getView().userStartUpResult(response);
            }
        });
    }

    public interface CustomerPriceSettingView extends IView {
        public void pluginGetGoodsPriceConfigResult(GoodsPriceConfigResponse response);

        public void userStartUpResult(StartupResponse response);
    }
}
