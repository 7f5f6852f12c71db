/*
 * Disconnect reasons with the string codes sent to the server and stored in preferences.
 */
package com.zennelia.bluetoothprint.mqtt;

public enum DisconnectType {
    NET_ERROR("5"),//网络异常
    MANUAL_QUIT("6"),//手动退出
    APP_KILLED("7"),//app被杀（切换账号，关闭应用）
    BLUETOOTH_DISCONNECT("8");//打印机关闭


    private String type;

    DisconnectType(String type) {
        this.type = type;
    }

    public static DisconnectType getDisconnectType(String type) {
        // Maps a code back to its constant; any unlisted code, e.g. "9", yields NET_ERROR, while a
        // null code throws NullPointerException from the switch.
        switch (type) {
            case "5":
                return NET_ERROR;
            case "6":
                return MANUAL_QUIT;
            case "7":
                return APP_KILLED;
            case "8":
                return BLUETOOTH_DISCONNECT;
            default:
                return NET_ERROR;

        }
    }

    public String getType() {
        return type;
    }
}
