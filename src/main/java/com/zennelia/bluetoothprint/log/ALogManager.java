/*
 * Uploads structured log entries to an AliLog store through AliLogManager. init records the app
 * config, takes the first log store from the parameters and creates a client keyed by project plus
 * store name. asyncUploadLog later sends each map under that same key. Beans are flattened to
 * string maps with JsonUtils before sending.
 */
package com.zennelia.bluetoothprint.log;

import android.os.Build;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.bluetoothprint.bean.AppConfig;
import com.zennelia.bluetoothprint.log.bean.ALogContentBean;
import com.zennelia.bluetoothprint.utils.NetUtils;
import com.solriro.common.alilog.AliLogConfig;
import com.solriro.common.alilog.AliLogManager;
import com.solriro.common.alilog.AliLogParameter;
import com.solriro.common.alilog.LogStore;
import com.solriro.zennelia.common.utils.JsonUtils;
import com.solriro.zennelia.common.utils.L;

import java.util.List;
import java.util.Map;

public class ALogManager {

    /**
     * Created lazily by getInstance, so every caller shares one instance and its logType.
     */
    private static ALogManager aLogManager;
    /**
     * Empty until init has a log store: AliLogManager has no client for it and drops the logs.
     */
    private String logType = "";
    private AppConfig appConfig;
    private AliLogConfig aliLogConfig;


    private ALogManager() {
    }

    public static ALogManager getInstance() {
        if (null == aLogManager) {
            synchronized (ALogManager.class) {
                if (null == aLogManager) {
                    aLogManager = new ALogManager();
                }
            }
        }
        return aLogManager;
    }

    /**
     * 机器平台,型号,版本号,网络状态,所属app,Appversion
     */
    private String getMobileDeviceInfo() {
        // Joins brand, model, OS release, network type, PID-prefixed app type and app version with
        // commas; appConfig must be set first, since a null appConfig throws NullPointerException
        // at getAppType.
        StringBuilder sb = new StringBuilder();
        //机器平台
        sb.append(Build.BRAND);
        sb.append(",");
        //型号
        sb.append(Build.MODEL);
        sb.append(",");
        //版本号
        sb.append(Build.VERSION.RELEASE);
        sb.append(",");
        //网络状态
        sb.append(NetUtils.getNetworkTypeName(BluetoothPrintManager.getInstance().getContext()));
        sb.append(",");
        //所属app
        sb.append("PID");
        sb.append(appConfig.getAppType());
        sb.append(",");
        //App版本号
        sb.append(appConfig.getVersionName());
        return sb.toString();
    }

    public void asyncUploadLog(ALogContentBean logContentBean) {
        asyncUploadLog(JsonUtils.bean2Map(logContentBean));
    }

    /**
     * The app config is stored before the log stores are checked, so it is kept even when init
     * returns early for lack of a store.
     */
    public void init(AppConfig config, AliLogParameter aliLogParameter) {
        this.setAppConfig(config);
        List<LogStore> logStores = aliLogParameter.getLogStores();
        if(logStores==null|| logStores.size()<1){
            return;
        }
        // Only the first log store is used; any others are ignored.
        LogStore logStore = logStores.get(0);

        // The client key is project and store name joined with no separator, e.g. project "p" and
        // store "s" give "ps"; asyncUploadLog sends with this same key.
        logType = aliLogParameter.getProject() + logStore.getLogStore();

        aliLogConfig =
                new AliLogConfig(logStore.getEndpoint(), aliLogParameter.getProject(), logStore.getLogStore(),
                        aliLogParameter.getAccessKeyId(), aliLogParameter.getAccessKeySecret(), aliLogParameter.getSecurityToken());
        AliLogManager.INSTANCE.createClient(BluetoothPrintManager.getInstance().getContext(), aliLogConfig, logType, null);
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void asyncUploadLog(Map<String, String> log) {
        // A null map is logged as an error and dropped rather than sent.
        if(log ==null){
            L.e("日志为空");
            return;
        }
        L.json("发送的日志：",JsonUtils.toJson(log));
        AliLogManager.INSTANCE.sendLog(log, logType);
    }
}
