/*
 * Plain data holder for an app type and a version name, both strings, filled either by the
 * two-argument constructor or by the setters after the empty one.
 */
package com.zennelia.bluetoothprint.bean;

public class AppConfig {
    private String appType;
    private String versionName;

    public AppConfig() {
    }

    public String getAppType() {
        return appType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public AppConfig(String appType, String versionName) {
        this.appType = appType;
        this.versionName = versionName;
    }
}
