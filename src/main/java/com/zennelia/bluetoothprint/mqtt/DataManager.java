/*
 * Holds the reason for the last MQTT disconnect, cached in memory and persisted in user
 * preferences under "disconnect_reason" so it survives restarts.
 */
package com.zennelia.bluetoothprint.mqtt;

import com.zennelia.bluetoothprint.constant.Extra;
import com.zennelia.bluetoothprint.sp.SpManager;

public class DataManager {
    private static DataManager dataManager;
    private DisconnectType disconnectType;

    public static DataManager getInstance() {
        if (dataManager == null) {
            synchronized (DataManager.class) {
                if (dataManager == null) {
                    dataManager = new DataManager();
                }
            }
        }
        return dataManager;
    }

    public DisconnectType getDisconnectType() {
        // The first read loads the stored code, defaulting to Extra.NET_ERROR ("5"); unknown codes
        // also map to NET_ERROR.
        if (disconnectType == null) {
            disconnectType = DisconnectType.getDisconnectType(SpManager.getInstance().getUserPreference()
                    .get("disconnect_reason",Extra.NET_ERROR));
        }
        return disconnectType;
    }

    public void setDisconnectType(DisconnectType disconnectType) {
        this.disconnectType = disconnectType;
        // Saves the code string, e.g. "8" for BLUETOOTH_DISCONNECT; a null type throws here.
        SpManager.getInstance().getUserPreference().save("disconnect_reason",disconnectType.getType());
    }
}
