package net.zennelia.lib.core.bean;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One error report for system/add_app_log: who, on which device, and the failed request.
 */
public class HttpErrorUpload {
    /**
     * Names this app to the log service.
     */
    private static final String KEY = "zennelia_admin_android";

    @SerializedName("user_info")
    private List<UserInfoBean> userInfo;
    @SerializedName("device_env")
    private List<DeviceEnvBean> deviceEnv;
    @SerializedName("error_log")
    private List<ErrorLogBean> errorLog;

    public static String getKEY() {
        return KEY;
    }

    public void setUserInfo(List<UserInfoBean> userInfo) {
        this.userInfo = userInfo;
    }

    public void setDeviceEnv(List<DeviceEnvBean> deviceEnv) {
        this.deviceEnv = deviceEnv;
    }

    public void setErrorLog(List<ErrorLogBean> errorLog) {
        this.errorLog = errorLog;
    }

    public static class UserInfoBean {
        private String account;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("staff_id")
        private String staffId;
        private String uuid;

        public void setAccount(String account) {
            this.account = account;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    public static class DeviceEnvBean {
        @SerializedName("app_name")
        private String appName;
        @SerializedName("app_version")
        private String appVersion;
        @SerializedName("device_model")
        private String deviceModel;
        @SerializedName("system_version")
        private String systemVersion;

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }
    }

    public static class ErrorLogBean {
        @SerializedName("api_url")
        private String apiUrl;
        @SerializedName("client_para")
        private String clientPara;
        @SerializedName("res_data")
        private String resData;
        @SerializedName("local_plugin_status")
        private JsonArray localPluginStatus;

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public void setClientPara(String clientPara) {
            this.clientPara = clientPara;
        }

        public void setResData(String resData) {
            this.resData = resData;
        }

        public void setLocalPluginStatus(JsonArray localPluginStatus) {
            this.localPluginStatus = localPluginStatus;
        }
    }
}
