// Stands in for the Bluetooth printer SDK's classic (SPP) central API.
package com.brinovia.spp.controler;

public interface FscSppCentralApi {
    boolean initialize();

    void setCallbacks(FscSppCentralCallbacksImp callbacks);

    void startScan();

    void stopScan();

    void connect(String address);

    void disconnect();

    void send(byte[] data);

    boolean isConnected();
}
