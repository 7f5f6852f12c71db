/*
 * Presenter behind the remaining-time and renewal flow: inviter checks, captcha requests, renewal,
 * feedback, the startup call and a manager log. Each method builds or forwards parameters, runs a
 * Zennelia user or account call through RxUtils.applySchedulers, and passes the successful result
 * to RemainingView. The phone-based calls echo the phone back so the view knows which number the
 * result belongs to. Startup also feeds a grayscale map to the Flutter method handler before the
 * view sees the result.
 */
package net.zennelia.admin.module.more.presenter;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;

import java.lang.reflect.Type;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.InfoResponse;
import net.zennelia.lib.core.bean.InviterCheckResponse;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.SupperManagerLogResponse;

public class RemainingTimePresenter extends BasePresenter<RemainingTimePresenter.RemainingView> {
    public interface RemainingView extends IView {
        void startupResult(StartupResponse response);

        void checkInviterResult(InviterCheckResponse response, String phone);

        void sendCaptchaResult(Response response, String phone);

        void renewalResult(InfoResponse response);

        void supperManagerLogResult(SupperManagerLogResponse response);
    }

    public void checkInviter(final String phone) {
        final ParamsBuilder paramsBuilder = new ParamsBuilder();
        // The phone goes under the key inviter; it is also captured as final so the callback can
        // hand it back with the result.
        paramsBuilder.put("inviter", phone);
        paramsBuilder.put("send_msg", 0);
        Zennelia.getInstance().
                user().
                checkInviter(paramsBuilder.build()).
                compose(RxUtils.<InviterCheckResponse>applySchedulers()).
                subscribe(new OnProgressRequestCallback<InviterCheckResponse>(getView()) {
                    @Override
                    public void onResponse(InviterCheckResponse response) {
                        getView().checkInviterResult(response, phone);
                    }
                });
    }

    public void sendCaptcha(final String phone) {
        final ParamsBuilder paramsBuilder = new ParamsBuilder();
        // Sent to the account service rather than the user service; type is fixed at 2 for this
        // captcha request.
        paramsBuilder.put("phone", phone);
        paramsBuilder.put("type", 2);
        Zennelia.getInstance().
                account().
                getCaptcha(paramsBuilder.build()).
                compose(RxUtils.<Response>applySchedulers()).
                subscribe(new OnProgressRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                        getView().sendCaptchaResult(response, phone);
                    }
                });
    }

    public void renewal(Map<String, String> map) {
        Zennelia.getInstance().
                user().
                renewalInfo(map).
                compose(RxUtils.applySchedulers()).
                subscribe(new OnProgressRequestCallback<InfoResponse>(getView()) {
                    @Override
                    public void onResponse(final InfoResponse response) {
                        getView().renewalResult(response);
                    }
                });
    }

    /**
     * On success only a thank-you toast is shown; the response content is not passed to the view.
     */
    public void feedBack(Map<String, String> map) {
        Zennelia.getInstance().
                user().
                feedback(map).
                compose(RxUtils.<Response>applySchedulers()).
                subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(final Response t) {
                        getView().toast(R.string.thanks_feedback);
                    }
                });
    }


    public void startup(final Map<String, String> map) {
        // retry(1) resubscribes once if the composed request errors, so the startup call can reach
        // the server up to two times before an error reaches the callback.
        Zennelia.getInstance().
                user().
                startup(map).
                compose(RxUtils.<StartupResponse>applySchedulers()).
                retry(1).
                subscribe(new OnProgressRequestCallback<StartupResponse>(getView()) {
                    @Override
                    public void onResponse(final StartupResponse t) {
                        // The grayscale value arrives as a JSON string; when present it is parsed
                        // into a map and pushed to the Flutter handler before startupResult, so
                        // the host change is in place when the view reacts.
                        if(t.getUserInfo().getGrayscale() != null){
                            // The TypeToken subclass keeps the Map<String,Object> generic type,
                            // which Map.class alone would lose to erasure, so Gson can build the
                            // map.
                            Type type = new TypeToken<Map<String,Object>>(){}.getType();
                            Map<String, Object> grayscale = GsonFactory.createGsonFixMap().fromJson(t.getUserInfo().getGrayscale(),type);
                            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost(grayscale);
                        }

                        getView().startupResult(t);
                    }
                });
    }



    public void supperManagerLog() {
        // Like startup, retried once on error before the callback sees a failure.
        Zennelia.getInstance().
                user().
                getSupperManagerLog(new ParamsBuilder().build()).
                compose(RxUtils.<SupperManagerLogResponse>applySchedulers()).
                retry(1).
                subscribe(new OnProgressRequestCallback<SupperManagerLogResponse>(getView()) {
                    @Override
                    public void onResponse(final SupperManagerLogResponse t) {
                        getView().supperManagerLogResult(t);
                    }
                });
    }
}
