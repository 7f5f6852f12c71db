/*
 * Names the shared-preference file for user data and the keys stored for login, auto-connected
 * printer name and disconnect reason.
 */
package com.zennelia.bluetoothprint.sp;

public interface SPConstant {
    String ACCOUNT = "account";
    String PASSWORD = "password";

    /**
     * 用户数据
     */
    String USER_DATA = "user_data";

    /**
     * 自动连接过的蓝牙打印机的设备名称
     */
    String AUTO_CONNECT_BLUETOOTH_DEVICE_NAME = "auto_connect_bluetooth_device_name";

    /**
     * 阻断连接的原因
     */
    String DISCONNECT_REASON = "disconnect_reason";
}
