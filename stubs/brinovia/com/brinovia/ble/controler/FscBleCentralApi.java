// Stands in for the Bluetooth printer SDK's BLE central API.
package com.brinovia.ble.controler;

public interface FscBleCentralApi {
    boolean initialize();

    void setCallbacks(FscBleCentralCallbacksImp callbacks);

    void startScan();

    void stopScan();

    void connect(String address);

    void disconnect();

    void send(byte[] data);

    boolean isConnected();
}
