/*
 * Receives the Bluetooth and MQTT status strings forwarded by BluetoothPrintManager's setters.
 */
package com.zennelia.bluetoothprint;

public interface ConnectListener {
    void onBluetoothConnectStatusChange(String status);

    void onMQTTConnectStatusChange(String status);
}
