/*
 * Main-screen presenter that sends startup and sync requests through the Zennelia service facade,
 * stores the results in the DataManager singleton, and passes user data and triggers to the
 * Flutter side through DataCenterManager and FlutterMethodHandlerHelper. Every request is composed
 * with RxUtils.applySchedulers and subscribed with a callback built from the attached view, which
 * gets results through the MainView methods. startup drives the main chain: it stores startup
 * data, syncs staff, then checkOldLocalSetting either uploads an old local setting or goes
 * straight to sendMessageToFlutter. The only instance state is the hasShowPop flag, which limits
 * getPopData to one request per presenter.
 */
package net.zennelia.admin.module.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.bean.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.solriro.common.alilog.AliLogConfig;
import com.solriro.common.alilog.AliLogManager;
import com.solriro.common.alilog.AliLogParameter;
import com.solriro.common.alilog.LogStore;
import com.solriro.common.alilog.LogSuccessListener;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.pellavo.lib.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.zennelia.admin.App;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.BasePresenter;
import net.zennelia.admin.base.IView;
import net.zennelia.admin.base.callback.BaseRequestCallback;
import net.zennelia.admin.base.callback.OnCommonCallback;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.base.callback.OnSimpleRequestCallback;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.lib.core.bean.BluetoothInfoResponse;
import net.zennelia.lib.core.bean.CategoriesResponse;
import net.zennelia.lib.core.bean.CompanyInfoResponse;
import net.zennelia.lib.core.bean.CustomerListResponse;
import net.zennelia.lib.core.bean.Environment;
import net.zennelia.lib.core.bean.GoodsCategoriesResponse;
import net.zennelia.lib.core.bean.LocalSetting;
import net.zennelia.lib.core.bean.LogParameterResponse;
import net.zennelia.lib.core.bean.MaskFilterResponse;
import net.zennelia.lib.core.bean.MaskTokenResponse;
import net.zennelia.lib.core.bean.PopResponse;
import net.zennelia.lib.core.bean.QRCodeResult;
import net.zennelia.lib.core.bean.Response;
import net.zennelia.lib.core.bean.SizeResponse;
import net.zennelia.lib.core.bean.StaffResponse;
import net.zennelia.lib.core.bean.StartupResponse;
import net.zennelia.lib.core.bean.Version;
import net.zennelia.lib.core.bean.VersionInfo;
import net.zennelia.lib.core.bean.response.QRCodeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Presenter bound to a MainView; callbacks read the view through getView() when they fire, so
 * results reach whichever view is attached at that moment.
 */
public class MainPresenter extends BasePresenter<MainPresenter.MainView> {

    /**
     * Set to true before the pop request is sent and never reset, so a failed request still blocks
     * any later call on this presenter.
     */
    private boolean hasShowPop;

    /**
     * A leftover setting is uploaded first, and saveLocalSetting's callbacks then call
     * sendMessageToFlutter; without one, the Flutter side is updated at once. Either way Flutter
     * receives the user data once per startup response.
     */
    private void checkOldLocalSetting() {

        LocalSetting setting = DataManager.getInstance().hasOldLocalSetting();
        if (setting != null) {
            saveLocalSetting(setting);
        } else {
            sendMessageToFlutter();
        }
    }

    /**
     * Builds the bulk user-data map for Flutter with string values only: the ids go through
     * String.valueOf, and the shop and warehouse lists are turned into JSON text with JsonUtils'
     * Gson, so the receiver gets strings, not nested objects. A null list becomes the text "null".
     */
    private HashMap getUserDataMap() {
        Environment environment = DataManager.getInstance().getEnvironment();
        HashMap map = new HashMap();
        //3. 传参额外备份店铺ID 	        default_shop_id
        //4. 传参额外备份仓库ID 	        default_warehouse_id
        //5. 传参备份方式返回店铺列表 	     shops
        //6. 传参备份方式返回仓库列表 	     warehouses
        //7. 传参备份方式返回子账号权限 	 role
        //5. 传参备份当前选择的个人信息	 account_token

        map.put("default_shop_id", String.valueOf(environment.getShopId()));
        map.put("default_warehouse_id", String.valueOf(environment.getWarehouseId()));
        map.put("shops", JsonUtils.getGson().toJson(DataManager.getInstance().getShops()));
        map.put("warehouses", JsonUtils.getGson().toJson(DataManager.getInstance().getWarehouses()));
        map.put("role", environment.getRole());
        map.put("account_token", DataManager.getInstance().getAccountKey());
        return map;
    }


    /**
     * Requests log-store parameters for a project picked by AppTypeUtils.isForeign. The first
     * returned store becomes the main log client; a second store, if present, gets its own client
     * that carries the stored untranslated keys.
     */
    public void getAliLogInfo() {
        ParamsBuilder builder = new ParamsBuilder();
        /**
         * 如果项目多次参数变化来到这里修改
         */
        builder.put("project", AppTypeUtils.isForeign() ? "mc12" : "php-air");
        builder.put("user_key", DataManager.getInstance().getUserKey());
        Zennelia.getInstance().user().getLogParameter(builder.build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<LogParameterResponse>(getView()) {
            @Override
            public void onResponse(LogParameterResponse response) {
                AliLogParameter logParameter = response.getLogParameter();
                List<LogStore> logStores = logParameter.getLogStores();
                // With a null or empty store list nothing is configured and the DataManager log
                // path flag is left as it was.
                if (logStores == null || logStores.size() < 1) {
                    return;
                }
                LogStore logStore = logStores.get(0);
                // The client key is the project name and store name joined with no separator, e.g.
                // project "p" and store "s" give "ps"; the same string is stored in DataManager
                // and used as the send target.
                String logPath = logParameter.getProject() + logStore.getLogStore();

                AliLogConfig aliLogConfig = new AliLogConfig(
                        logStore.getEndpoint(),
                        logParameter.getProject(),
                        logStore.getLogStore(),
                        logParameter.getAccessKeyId(),
                        logParameter.getAccessKeySecret(),
                        logParameter.getSecurityToken()
                );
                AliLogManager aliLogManager = AliLogManager.INSTANCE;
                aliLogManager.createClient(App.getContext(), aliLogConfig, logPath, new LogSuccessListener() {
                    @Override
                    public void onSuccess() {

                    }
                });
                DataManager.getInstance().setAliNativeLogType(logPath);//阿里云日志库路径标志
                // Only the second store is used for this; any stores past index 1 are ignored.
                if (logStores.size() > 1) {
                    LogStore logStoreTrans = logStores.get(1);
                    String logPathTrans = logParameter.getProject() + logStoreTrans.getLogStore();

                    AliLogConfig aliLogConfigTrans = new AliLogConfig(
                            logStoreTrans.getEndpoint(),
                            logParameter.getProject(),
                            logStoreTrans.getLogStore(),
                            logParameter.getAccessKeyId(),
                            logParameter.getAccessKeySecret(),
                            logParameter.getSecurityToken()
                    );
                    // Unlike the first client, whose success listener does nothing, this one
                    // clears the stored untranslated keys once the client reports success.
                    aliLogManager.createClient(App.getContext(), aliLogConfigTrans, logPathTrans, new LogSuccessListener() {
                        @Override
                        public void onSuccess() {
                            DataManager.getInstance().clearUntranslatedKey();
                        }
                    });
                    // Keys are sent only when the stored text is neither empty nor the empty JSON
                    // array "[]". The send happens right after createClient returns and does not
                    // wait for its success callback.
                    String untranslatedKey = DataManager.getInstance().getUntranslatedKey();
                    if (!TextUtils.isEmpty(untranslatedKey) && !"[]".equals(untranslatedKey)) {
                        aliLogManager.sendLog(untranslatedKey, logPathTrans);
                    }
                }
            }
        });
    }


    /**
     * Chains two requests: the bluetooth print config, then a log-parameter request for a fixed
     * project. The two results are paired in a Tuple2 so that one callback can configure the print
     * manager with both.
     */
    public void getBluetoothInfo() {
        Zennelia.getInstance().user().getBluetoothInfo(new ParamsBuilder().build())
                .flatMap(new Function<BluetoothInfoResponse, ObservableSource<Tuple2<BluetoothInfoResponse, LogParameterResponse>>>() {

                    @Override
                    public ObservableSource<Tuple2<BluetoothInfoResponse, LogParameterResponse>> apply(BluetoothInfoResponse response) throws Exception {
                        Map<String, String> params = new ParamsBuilder()
                                .put("project", "duokeyunyin")
                                .put("user_key", DataManager.getInstance().getUserKey())
                                .build();
                        // blockingFirst waits for the log request on whatever thread runs flatMap;
                        // if it throws, the exception leaves apply and becomes the stream's error,
                        // so the bluetooth result is not delivered either.
                        LogParameterResponse logParameterResponse = Zennelia.getInstance().user().getLogParameter(params).blockingFirst();

                        Tuple2<BluetoothInfoResponse, LogParameterResponse> tuple2 = new Tuple2<>(response, logParameterResponse);
                        return Observable.just(tuple2);
                    }
                })
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnCommonCallback<Tuple2<BluetoothInfoResponse, LogParameterResponse>>(getView()) {
                    @Override
                    public void onResponse(Tuple2<BluetoothInfoResponse, LogParameterResponse> response) {
                        // Configures the print manager with the server config and a fixed
                        // AppConfig, attaches the log parameter only when one came back, and calls
                        // check last so it runs with everything set.
                        BluetoothPrintManager manager = BluetoothPrintManager.getInstance().setBluetoothPrintConfig(response._1.getResult()).setAppConfig(new AppConfig("91", "2.65.8"));
                        if (response._2.getLogParameter() != null) {
                            manager.setLogParameter(response._2.getLogParameter());
                        }
                        manager.check();
                    }
                });
    }

    public void getMaskFilter(boolean refresh) {
        // Replaces the mask list held by DataManager with the server's list on each successful
        // response.
        Zennelia.getInstance().goods().getMaskFilter(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<MaskFilterResponse>(getView()) {
            @Override
            public void onResponse(MaskFilterResponse response) {
                DataManager.getInstance().setMaskDate(response.getList());
            }
        });
    }

    /**
     * On success the token is written into the Flutter user data, Flutter is told it is ready, and
     * video is initialised, in that order. On exception or failure the base handling runs first,
     * then the stored mask token is cleared.
     */
    public void getMaskToken() {
        Zennelia.getInstance().user().getMaskToken(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<MaskTokenResponse>(getView()) {
            @Override
            public void onException(@NotNull String error) {
                super.onException(error);
                DataManager.getInstance().clearMaskToken();
            }

            @Override
            public void onFailed(int code, @NotNull String error) {
                super.onFailed(code, error);
                DataManager.getInstance().clearMaskToken();
            }

            @Override
            public void onResponse(MaskTokenResponse response) {
                DataCenterManager.INSTANCE.getUserDataObject().set("mask_token", response.getToken());
                FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.notifyFlutterGetMaskTokenSuccess();
                AppInitHelper.INSTANCE.initAliVideo();
            }
        });
    }

    public void getPopData() {
        // Foreign builds never request pop data.
        if (AppTypeUtils.isForeign()) return;
        if (hasShowPop) return;
        hasShowPop = true;
        Zennelia.getInstance().user().getPopData(new ParamsBuilder().build()).compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<PopResponse>(getView()) {
            @Override
            public void onResponse(PopResponse response) {
                MainPresenter.this.getView().getPopDataSuccess(response);
            }
        });
    }

    /**
     * Logs the alias and tags, then registers them through SDKHelper; the annotation only silences
     * a lint check.
     */
    @SuppressLint("StringFormatMatches")
    public void initJpush(Environment environment) {
        Logger.i("alias:" + environment.getJpushAlias() + " Tags:" + environment.getJpushTag());
        SDKHelper.INSTANCE.setAlias(environment.getJpushAlias(), environment.getJpushTag());
    }

    /**
     * Uploads the push token as "push_token"; the empty onResponse ignores the result and errors
     * go to the base callback.
     */
    public void pushFireMessageToken(String token) {
        Logger.d("FCM_PUSH_TOKEN:%s", token);
        Map<String, String> map = new ParamsBuilder()
                .put("push_token", token)
                .build();
        Zennelia.getInstance().user().setMcPushTag(map)
                .compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onResponse(Response response) {
                    }
                });
    }


    /**
     * Wraps the setting under the key "appCustomSetting", serializes that map to a JSON string for
     * the "data" field, and posts it with the device id and force set to "1".
     */
    public void saveLocalSetting(LocalSetting localSetting) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appCustomSetting", localSetting);
        ParamsBuilder params = new ParamsBuilder();
        params.put("device_sn", AndroidUtil.getDeviceID(App.getContext()));
        params.put("force", "1");
        params.put("data", GsonUtils.getInstance().beanToJson(hashMap));
        Environment environment = DataManager.getInstance().getEnvironment();
        // Plain concatenation, so the environment's base must end with a slash: a base of
        // ".../api/" gives ".../api/data/save".
        String userDataSave = environment.getUserDataSave() + "data/save";
        Zennelia.getInstance().user().saveLocalSetting(userDataSave, params.build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<Response>(getView()) {
                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Flutter is still updated when the upload errors, before the base error
                        // handling runs, so the startup chain goes on after a failed upload.
                        MainPresenter.this.sendMessageToFlutter();
                        super.onError(e);
                    }

                    @Override
                    public void onResponse(Response response) {
                        MainPresenter.this.sendMessageToFlutter();
                    }
                });
    }

    /**
     * Sends a QR code event with scene "more" under a progress callback and hands only the result
     * object to the view.
     */
    public void sendCode(String param) {
        Map<String, String> params = new ParamsBuilder()
                .put("scene", "more")
                .put("param", param)
                .build();
        Zennelia.getInstance().user().getQRCodeEvent(params).compose(RxUtils.applySchedulers()).subscribe(new OnProgressRequestCallback<QRCodeResponse>(getView()) {
            @Override
            public void onResponse(QRCodeResponse response) {
                MainPresenter.this.getView().getQRCodeResultSuccess(response.getResult());
            }
        });
    }

    /**
     * Writes identity, main_account as "1" or "0", print mode and picture domain into the Flutter
     * user data, fires the "staff_enter_home_page" trigger, and only then writes the bulk map from
     * getUserDataMap, so those bulk values land after the trigger.
     */
    public void sendMessageToFlutter() {
        Environment environment = DataManager.getInstance().getEnvironment();
        DataCenterManager.INSTANCE.getUserDataObject().setUserData(DataManager.getInstance().getUserKey(), String.valueOf(environment.id), String.valueOf(environment.getStaffId()));
        DataCenterManager.INSTANCE.getUserDataObject().set("main_account", environment.isMainAccount() ? "1" : "0");
        DataCenterManager.INSTANCE.getUserDataObject().set("print_mode", environment.getPrintMode());
        DataCenterManager.INSTANCE.getUserDataObject().set("pic_domain", environment.getPicDomain());
        FlutterMethodHandlerHelper.flutterTriggerMethodCallHandler.sendTrigger("staff_enter_home_page");
        DataCenterManager.INSTANCE.getUserDataObject().setValues(getUserDataMap());
    }

    /**
     * Starts three requests that do not wait on each other: startup, company info, and a mask
     * token only if none is stored. str picks the path: empty means a normal startup, any other
     * value a switch.
     */
    public void startup(String str) {
        Zennelia.getInstance().user().startup(new ParamsBuilder()
                .put("version", "2.65.8")
                .put("project", "91")
                .build())
                .compose(RxUtils.applySchedulers())
                .retry(1)
                .subscribe(new OnProgressRequestCallback<StartupResponse>(getView()) {
                    @Override
                    public void onResponse(StartupResponse response) {
                        DataManager.getInstance().setSaleUrl(response.getSaleUrl());
                        DataManager.getInstance().setAppConfig(response.getAppConfig());
                        // The grayscale JSON string is parsed into a Map with createGsonFixMap's
                        // Gson and handed to the Flutter handler to change its host.
                        if (response.getUserInfo().getGrayscale() != null) {
                            Type type = new TypeToken<Map<String, Object>>() {
                            }.getType();
                            FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeGrayscaleHost(GsonFactory.createGsonFixMap().fromJson(response.getUserInfo().getGrayscale(), type));
                        }
                        //确定是switch否
                        if (TextUtils.isEmpty(str)) {
                            //处理启动
                            Version version = response.getVersion();
                            // Only on the empty-str path; the switch path calls onStartup with a
                            // null version and skips the staff sync and domain update.
                            if (version != null) {
                                // The response code picks the flags: 7001 sets force only, 7002
                                // sets prompt only, and any other code leaves both false.
                                version.setForce(response.getCode() == 7001);//是否强提示
                                version.setPrompt(response.getCode() == 7002);//是否提示
                                DataManager.getInstance().onStartup(version, response.getUserInfo());
                            }
                            // Staff sync is started only on the normal startup path, with empty
                            // params.
                            MainPresenter.this.syncStaff(new ParamsBuilder().build());
                            if (response.getUserInfo() != null) {
                                DataManager.getInstance().setDomain(response.getUserInfo().getEcsIp());
                            }
                        } else {
                            //处理switch
                            DataManager.getInstance().onStartup(null, response.getUserInfo());
                        }
                        // Runs on both paths and only after the startup data is stored, so the
                        // setting upload and the Flutter data use the new environment.
                        MainPresenter.this.checkOldLocalSetting();//查看自定义参数存在没
                        FlutterMethodHandlerHelper.INSTANCE.getFlutterProductMethodHandler().initFlutterCreateEditData();
                    }
                });

        // Sent at the same time as startup; its result may be stored before or after the startup
        // response.
        Zennelia.getInstance().account().syncCompanyInfo(new ParamsBuilder().build()).
                compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<CompanyInfoResponse>(getView()) {
            @Override
            public void onResponse(CompanyInfoResponse response) {
                DataManager.getInstance().setCompanyInfo(response.getCompanyInfo());
            }
        });

        // The check reads the stored token when startup is called, not when the startup response
        // arrives.
        if (TextUtils.isEmpty(DataManager.getInstance().getMaskToken())) {
            getMaskToken();
        }
    }

    /**
     * Sends the attribute types as a JSON string array; "client_cat5" is added only when plugin
     * 191 is enabled and replenishment is open, otherwise the list stops at "client_cat4".
     */
    public void syncCategories() {
        boolean enableAndOpenReplenish = DataManager.getInstance().isPluginEnable(191) && DataManager.getInstance().isOpenReplenishment();
        String type;
        String typesWithoutCat5 = SimpleGson.getInstance().toJson(new String[]{"category", "color", "brand", "year", "season", "client_cat1", "client_cat2",
                "client_cat3", "client_cat4"});
        String typesWithCat5 = SimpleGson.getInstance().toJson(new String[]{"category", "color", "brand", "year", "season", "client_cat1", "client_cat2",
                "client_cat3", "client_cat4", "client_cat5"});
        if (enableAndOpenReplenish) {
            type = typesWithCat5;
        } else {
            type = typesWithoutCat5;
        }
        Zennelia.getInstance().user().syncCategories(new ParamsBuilder().put("type", type).build())
                .compose(RxUtils.applySchedulers()).subscribe(new OnSimpleRequestCallback<CategoriesResponse>(getView()) {
            @Override
            public void onResponse(CategoriesResponse response) {
                DataManager.getInstance().onCategoriesSync(response.getAttrMap(), response.getList(), response.getAttrAlias());
            }
        });
    }

    /**
     * Caller params are copied into the builder as they are; of the response, only the stock
     * warning quantity is passed to the view.
     */
    public void syncGoodsCategories(Map<String, String> parmas) {
        Zennelia.getInstance().user().syncGoodsCategories(new ParamsBuilder().append(parmas).build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<GoodsCategoriesResponse>(getView()) {
                    @Override
                    public void onResponse(GoodsCategoriesResponse response) {
                        String quantity = response.stockWarnQuantity();
                        MainPresenter.this.getView().sendQuantity(quantity);
                    }
                });
    }

    public void syncSizeGroup() {
        // Hands the server's size list to DataManager on each successful response.
        Zennelia.getInstance().goods().syncSizes(new ParamsBuilder().build()).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<SizeResponse>(getView()) {
                    @Override
                    public void onResponse(SizeResponse response) {
                        DataManager.getInstance().onSizeSync(response.getSizes());
                    }
                });
    }

    /**
     * Params are passed straight to the request; startup calls this with an empty map.
     */
    public void syncStaff(Map<String, String> params) {
        Zennelia.getInstance().user().syncStaff(params).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<StaffResponse>(getView()) {
                    @Override
                    public void onResponse(StaffResponse response) {
                        DataManager.getInstance().onStaffSync(response.getStaffs(), response.getAdmins(), response.getMicroStore(), response.getProductManager());
                    }
                });
    }

    /**
     * Builds the filter params: page 1 through the builder, the rest put on the built map. On
     * success it stores the purchase and premium counts and the whole response, then notifies the
     * view.
     */
    public void tempSupplierRequest() {
        Map<String, String> params = new ParamsBuilder()
                .put("page", 1)
                .build();
        params.put("order", "ctime");
        params.put("isasc", "0");
        params.put("type", "2");
        params.put("page_num", "100000");

        Zennelia.getInstance().customer().filter(params).compose(RxUtils.applySchedulers())
                .subscribe(new OnSimpleRequestCallback<CustomerListResponse>(getView()) {
                    @Override
                    public void onResponse(CustomerListResponse response) {
                        DataManager.getInstance().setCustomerTotalNum(response.getPurchase_num(), response.getPremium_num());
                        DataManager.getInstance().setSupplierListResponse(response);
                        MainPresenter.this.getView().onTempSupplierSuccess();
                    }
                });
    }

    /**
     * Uses a BaseRequestCallback made without a view, so no view-bound handling is attached, and
     * the empty onResponse leaves the result unused.
     */
    public void updateH5Zip() {
        Zennelia.getInstance().fileDownLoad().downLoadRProInfo(new ParamsBuilder().build())
                .compose(RxUtils.applySchedulers()).subscribe(new BaseRequestCallback<VersionInfo>() {
            @Override
            public void onResponse(VersionInfo response) {
            }
        });
    }

    /**
     * Runs the web login under a progress callback; onResponse is empty and onFinish only
     * delegates to the base class.
     */
    public void userWebLogin(Map<String, String> params) {
        OnProgressRequestCallback<Response> requestCallback = new OnProgressRequestCallback<Response>(getView()) {
            @Override
            public void onResponse(@Nullable Response response) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };
        Zennelia.getInstance().user().webLogin(params).compose(RxUtils.applySchedulers()).subscribe(requestCallback);

    }

    /**
     * Callbacks the presenter calls on the view after successful requests: pop data, stock warning
     * quantity, QR code result and supplier list loaded.
     */
    public interface MainView extends IView {
        void getPopDataSuccess(PopResponse popResponse);

        void sendQuantity(String stockWarnQuantity);

        void getQRCodeResultSuccess(QRCodeResult result);

        void onTempSupplierSuccess();
    }
}
