/*
 * Shared constants; NET_ERROR is the stored default that DataManager maps to
 * DisconnectType.NET_ERROR.
 */
package com.zennelia.bluetoothprint.constant;

public interface Extra {
    int ENV_PRODUCT = 1;
    int ENV_BETA = 2;
    int COMPLETE = 100;
    String URL = "URL";

    String DEFAULT_CONNECT_PASSWORD = "1234";
    String VERSION_NAME = "v";

    //网络异常断开原因
    String NET_ERROR = "5";
    String SEPARATOR="_";
    int APP_TYPE=122;
}
