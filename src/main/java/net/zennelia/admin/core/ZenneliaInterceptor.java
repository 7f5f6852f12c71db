/*
 * Intercepts every OkHttp call to add app headers, log it, and inspect JSON answers for the
 * server's err code before handing the response on. intercept finds the outgoing login parameter
 * through carried and records the request text in the shared requestUrl field under the instance
 * lock. It then proceeds and reads the whole body once. Depending on err it broadcasts an
 * invalid-user, ACTION_INVALID_ZENNELIA or 1688 event, opens the maintenance screen, or posts an
 * error log in the background through uploadError. Because the body has been consumed, check
 * rebuilds an equivalent response from the saved text.
 */
package net.zennelia.admin.core;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.L;
import com.pellavo.lib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.BuildConfig;
import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnRxCommonCallback;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.module.exception.SystemMaintenanceActivity;
import net.zennelia.admin.util.AppUtils;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SystemUtils;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.util.rxUtil.functions.RxFunction;
import net.zennelia.lib.core.bean.HttpErrorUpload;
import net.zennelia.lib.core.bean.Response.CODE;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;
import okio.Okio;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监听每个请求，便于过滤
 */
public final class ZenneliaInterceptor implements Interceptor {
    /**
     * Last logged request text, written by printRequestInfo. It is read and written only under the
     * instance lock in intercept.
     */
    private String requestUrl;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Headers are added first, so the request that is sent, logged and used for error uploads
        // is the one carrying them.
        Request request = addHeader(chain.request());
        // The login the request carried ("account_key", else "key"); an err 6011 answer drops that
        // one (App tells whose it is), and nothing when it carried neither
        String login = carried(request, "account_key");
        if (login == null) {
            login = carried(request, "key");
        }

        final String requestUrl;
        // Copying requestUrl inside the lock keeps the log lines below tied to this request, even
        // when another call overwrites the field meanwhile.
        synchronized (this) {
            printRequestInfo(request);
            requestUrl = this.requestUrl;
        }

        //获取请求开始时间，便于计算整个请求时间
        long startTime = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
            //响应完毕时间，用来计算响应时间
            long endTime = System.currentTimeMillis();
            L.i("请求--成功:\n" + requestUrl + "\n发起请求时间:" + DateUtils.formatDataTime(startTime) + " \n耗时: " + (endTime - startTime) + "毫秒");
        } catch (IOException ioException) {
            long endTime = System.currentTimeMillis();
            L.e("请求--失败:\n" + requestUrl + "\n发起请求时间:" + DateUtils.formatDataTime(startTime) + " \n耗时: " + (endTime - startTime) + "毫秒\n异常信息: " + ioException.getMessage());
            // Network failures are rethrown as IOException with the localized network error text,
            // keeping the original exception as the cause.
            throw new IOException(ConstantKeyManager.INSTANCE.getKeyText(R.string.network_error_tip), ioException);
        }

        // PDF and image responses are returned before the body is read, so binary content streams
        // through unchanged. A missing Content-Type counts as empty and falls through.
        if (response.header("Content-Type", "").contains("application/pdf") || response.header("Content-Type", "").contains("image")) {
            return response;
        }

        // Reading the body as a string consumes it, so every later path ends in check, which gives
        // the caller a fresh body with the same text.
        final String jsonStr = response.body().string();

        if (response.header("Content-Type", "").contains("application/json")) {
            Logger.t("HTTP-RESPONSE").json(jsonStr);
            CrashReportUtil.responseBody = jsonStr;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getInt throws JSONException when err is missing or not numeric, so such a JSON
                // answer fails the call as a service error below.
                int err = jsonObject.getInt("err");

                // An invalid-user answer broadcasts only when the request carried a login, while
                // ACTION_INVALID_ZENNELIA is sent regardless. Only receivers holding
                // PERMISSION_RECEIVE get either one.
                if ((err == CODE.INVALID && login != null) || err == CODE.INVALID_ZENNELIA) {
                    //用户无效
                    Intent intent = new Intent();
                    if (err == CODE.INVALID) {
                        intent.setAction(IZennelia.ACTION_INVALID_USER).putExtra("login", login);
                    } else {
                        intent.setAction(IZennelia.ACTION_INVALID_ZENNELIA);
                    }
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    App.getContext().sendBroadcast(intent, IZennelia.PERMISSION_RECEIVE);
                } else if (err == 6302 || err == 6310) {
                    //1688无效
                    showToMoreDialog(request);
                } else if (err == 9999) {
                    if (response.body() != null) {
                                /* 上传错误日志 */
                        uploadError(request, jsonStr);
                    }
                } else if (err == CODE.SYSTEM_MAINTENANCE || err == CODE.DATA_ARCHIVE_ERROR) {
                    //系统维护，账号中心页面除外
                    if (!TextUtils.equals(AppUtils.getTopActivityName(App.getContext()), AccountCenterActivity.class.getCanonicalName())) {
                        SystemMaintenanceActivity.open(err, jsonStr);
                    }
                }

            } catch (JSONException e) {
                throw new IOException(ConstantKeyManager.INSTANCE.getKeyText(R.string.service_error));
            }

            return check(response, jsonStr);
        } else if (response.body() != null) {
            uploadError(request, jsonStr);
        }

        return check(response, jsonStr);
    }

    /**
     * Uses addHeader, which appends, so a request already carrying one of these names gets a
     * second value. Authorization is set only when a mask token is stored.
     */
    private Request addHeader(Request oldRequest) {
        Request.Builder builder = oldRequest.newBuilder();
        builder.addHeader("gm-app-pid", "91");
        builder.addHeader("gm-app-version", BuildConfig.VERSION_NAME);
        // 客户端设置 token查看
        if (!TextUtils.isEmpty(DataManager.getInstance().getMaskToken())) {
            builder.addHeader("Authorization", DataManager.getInstance().getMaskToken());
        }

        return builder.build();
    }


    private Response check(Response response, String json) throws IOException {
        if (json == null) return response;
        // The new body's length is the byte count of the text, for example 9 for {"err":0}. It
        // reuses the original Content-Type header, which may be null.
        byte[] bytes = json.getBytes();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        String contentType = response.header("Content-Type");
        ResponseBody body = new RealResponseBody(contentType, bytes.length, Okio.buffer(Okio.source(inputStream)));

        return response.newBuilder().body(body).build();
    }

    /**
     * GET requests log their full URL. Other methods log the URL plus the decoded form body after
     * a question mark.
     */
    private void printRequestInfo(Request request) throws IOException {
        if ("GET".equals(request.method())) {//get请求直接输出参数
            requestUrl = request.url().toString();
        } else {
            //获取body
            String queryString = "";
            RequestBody requestBody = request.body();
            if (requestBody != null && requestBody.contentType() != null) {
                // Only url-encoded form bodies are read. Any other typed body leaves queryString
                // empty, so the logged text ends in a bare question mark.
                if (requestBody.contentType().subtype().equals("x-www-form-urlencoded")) {//url编码的表单请求
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    queryString = buffer.readUtf8();
                }
                // Decoding turns a body like a%3Db into a=b for readable logs, and the same text
                // is saved for crash reports.
                queryString = URLDecoder.decode(queryString, "utf-8");
                requestUrl = request.url() + "?" + queryString;
                CrashReportUtil.requestBody = request.url() + "?" + queryString;
            }

        }
    }

    /**
     * The non-empty parameter of this name that the request carried, in its form body, its
     * multipart body (an upload's parts) or its query; null when it carried none.
     */
    private static String carried(Request request, String name) throws IOException {
        // Form fields are searched in order and the first non-empty match wins. A match with an
        // empty value is passed over rather than ending the search.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                if (name.equals(body.name(i)) && !TextUtils.isEmpty(body.value(i))) {
                    return body.value(i);
                }
            }
        } else if (request.body() instanceof MultipartBody) {
            for (MultipartBody.Part part : ((MultipartBody) request.body()).parts()) {
                // Matches only a part whose Content-Disposition is exactly form-data; name="..."
                // with no other attributes, so a file part carrying a filename is never read as
                // the login.
                if (part.headers() != null && ("form-data; name=\"" + name + "\"").equals(part.headers().get("Content-Disposition"))) {
                    Buffer buffer = new Buffer();
                    part.body().writeTo(buffer);
                    String value = buffer.readUtf8();
                    if (!TextUtils.isEmpty(value)) {
                        return value;
                    }
                }
            }
        }
        // Reached when the body had no non-empty match, so the query value serves as fallback. An
        // empty or absent query value gives null.
        String value = request.url().queryParameter(name);
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * Sends ACTION_INVALID_1688 to holders of PERMISSION_RECEIVE for err 6302 or 6310, except for
     * the status-check endpoint itself.
     */
    private void showToMoreDialog(Request request) {
        String jsonPath = request.url().toString();
        if (jsonPath.contains("check_1688_stc_auth_status")) {//检查授权状态的接口不发广播
            return;
        }
        // 发送1688失效广播
        Intent intent = new Intent();
        intent.setAction(IZennelia.ACTION_INVALID_1688);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        App.getContext().sendBroadcast(intent, IZennelia.PERMISSION_RECEIVE);
    }

    private void setLocalPluginStatus(JsonObject jsonObject, String name, int pluginId) {
        // Stores 1 when the local plugin with this id is enabled and 0 otherwise, under the given
        // display name.
        jsonObject.addProperty(name, DataManager.getInstance().isLocalPluginEnable(pluginId) ? 1 : 0);
    }

    // 服务器返回的错误数据，上传日志
    private void uploadError(Request request, String result) {
        // There is no upload without a request, and none for the log endpoint itself, so an error
        // answer from add_app_log does not cause another upload to it.
        if (request == null) {
            return;
        }
        HttpUrl httpUrl = request.url();
        if (httpUrl != null && httpUrl.toString().contains("system/add_app_log")) {//防止循环调用
            return;
        }

        // The report is assembled only when subscribed, and subscribeOn puts that work on the io
        // scheduler. The environment and plugin lookups and the body copy therefore stay off the
        // calling thread.
        Observable.create((ObservableOnSubscribe<Map<String, String>>) emitter -> {
                    ParamsBuilder builder = new ParamsBuilder();
                    List<HttpErrorUpload> informationList = new ArrayList<>();
                    HttpErrorUpload httpErrorUpload = new HttpErrorUpload();
                    HttpErrorUpload.UserInfoBean userInfoBean = new HttpErrorUpload.UserInfoBean();
                    userInfoBean.setAccount(DataManager.getInstance().getEnvironment().getAccount());
                    userInfoBean.setUserId(String.valueOf(DataManager.getInstance().getEnvironment().getId()));
                    userInfoBean.setStaffId(String.valueOf(DataManager.getInstance().getEnvironment().getStaffId()));
                    userInfoBean.setUuid(SystemUtils.getUniquePsuedoID());
                    List<HttpErrorUpload.UserInfoBean> userInfoBeanList = new ArrayList<>();
                    userInfoBeanList.add(userInfoBean);
                    httpErrorUpload.setUserInfo(userInfoBeanList);

                    HttpErrorUpload.DeviceEnvBean deviceEnvBean = new HttpErrorUpload.DeviceEnvBean();
                    deviceEnvBean.setAppName("Android黑端");
                    deviceEnvBean.setAppVersion("V_" + BuildConfig.VERSION_NAME);
                    deviceEnvBean.setDeviceModel("手机品牌: " + Build.BRAND + "\n" + "手机型号: " + Build.MODEL);
                    deviceEnvBean.setSystemVersion("API版本: " + Build.VERSION.SDK_INT + "\n" + "系统版本: " + Build.VERSION.RELEASE);
                    List<HttpErrorUpload.DeviceEnvBean> deviceEnvBeanList = new ArrayList<>();
                    deviceEnvBeanList.add(deviceEnvBean);
                    httpErrorUpload.setDeviceEnv(deviceEnvBeanList);

                    // Copying the request body into a buffer leaves the original parameters
                    // untouched. If that copy fails, the emitter returns without emitting and
                    // nothing is uploaded.
                    Buffer buffer = new Buffer();
                    try {
                        if (request.body() != null) {
                            request.body().writeTo(buffer);
                        }
                    } catch (IOException e) {
                        return;
                    }
                    String clientPara = buffer.readUtf8();

                    HttpErrorUpload.ErrorLogBean errorLogBean = new HttpErrorUpload.ErrorLogBean();
                    errorLogBean.setApiUrl(request.url().toString());
                    errorLogBean.setClientPara(clientPara);
                    errorLogBean.setResData(result);

                    JsonObject jsonObject = new JsonObject();
                    setLocalPluginStatus(jsonObject, "商品分析", 112);
                    setLocalPluginStatus(jsonObject, "联系人分析", 113);
                    setLocalPluginStatus(jsonObject, "微信展厅会员", 157);
                    setLocalPluginStatus(jsonObject, "本地导入照片", 115);
                    setLocalPluginStatus(jsonObject, "自定义包装数量", 119);
                    setLocalPluginStatus(jsonObject, "包装配比", 109);
                    setLocalPluginStatus(jsonObject, "商品材质", 110);
                    setLocalPluginStatus(jsonObject, "商品分类", 121);
                    setLocalPluginStatus(jsonObject, "打印单据汇总表", 120);
                    setLocalPluginStatus(jsonObject, "翻译者模式", 118);
                    setLocalPluginStatus(jsonObject, "商品备注", 123);
                    setLocalPluginStatus(jsonObject, "单据标签", 124);
                    setLocalPluginStatus(jsonObject, "扫码登录", 126);
                    setLocalPluginStatus(jsonObject, "商品条码", 129);
                    setLocalPluginStatus(jsonObject, "多货币", 130);
                    setLocalPluginStatus(jsonObject, "一键删除单据", 122);
                    setLocalPluginStatus(jsonObject, "单据流转", 127);
                    setLocalPluginStatus(jsonObject, "商品盈利分析", 132);
                    setLocalPluginStatus(jsonObject, "工厂进货", 134);
                    setLocalPluginStatus(jsonObject, "客户价位", 135);
                    // The flags go as a single object inside a one-element array, matching the
                    // list-wrapped shape used for user info and device data.
                    JsonArray jsonArray = new JsonArray();
                    jsonArray.add(jsonObject);
                    errorLogBean.setLocalPluginStatus(jsonArray);

                    List<HttpErrorUpload.ErrorLogBean> errorLogBeanList = new ArrayList<>();
                    errorLogBeanList.add(errorLogBean);
                    httpErrorUpload.setErrorLog(errorLogBeanList);
                    informationList.add(httpErrorUpload);

                    Map<String, List<HttpErrorUpload>> errorInfoMap = new HashMap<>();
                    List<Map<String, List<HttpErrorUpload>>> oriMap = new ArrayList<>();
                    oriMap.add(errorInfoMap);
                    // Keyed by the current milliseconds times 1000, so 1000 ms becomes "1000000".
                    // The whole payload is a one-element list holding this one-entry map.
                    errorInfoMap.put(String.valueOf(System.currentTimeMillis() * 1000), informationList);
                    String data = GsonUtils.getInstance().beanToJson(oriMap);
                    // The builder already holds the constructor's default fields, such as the
                    // lowercase key and api_time. KEY is a separate upper-case entry.
                    builder.put("KEY", HttpErrorUpload.getKEY());
                    builder.put("data", data);
                    Logger.e("--------------------upload error log-----------" + builder.toString());
                    emitter.onNext(builder.build());
                    emitter.onComplete();
                })
                .subscribeOn(RxUtils.io())
                .flatMap(new RxFunction<Map<String, String>, Observable<net.zennelia.lib.core.bean.Response>>() {
                             @Override
                             public Observable<net.zennelia.lib.core.bean.Response> call(Map<String, String> stringMap) {
                                 // Each assembled parameter map is posted through the user
                                 // service's log upload call.
                                 return Zennelia.getInstance().user().uploadHttpLogInfo(stringMap);
                             }
                         }
                ).subscribe(new OnRxCommonCallback<net.zennelia.lib.core.bean.Response>() {
                    @Override
                    public void onResponse(@Nullable net.zennelia.lib.core.bean.Response response) {
                    }
                });
    }
}
