/*
 * Holds the startup reply: user info, nested app settings, an app config read from the
 * "app_config" key, and version data.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class StartupResponse extends Response {

    public UserInfo user_info;

    public Map<String, Map<String, String>> apps;
    @SerializedName("app_config")
    private AppConfig appConfig;
    public Version ver;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Walks apps, then "sale", then "url", and returns "" as soon as any level is missing, so the
     * result is never null.
     */
    public String getSaleUrl() {
        if (apps == null) {
            return "";
        }
        Map<String, String> sale = apps.get("sale");
        if (sale == null) {
            return "";
        }
        String url = sale.get("url");
        if (url == null) {
            return "";
        }
        return url;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }

    public Version getVersion() {
        return ver;
    }
}
