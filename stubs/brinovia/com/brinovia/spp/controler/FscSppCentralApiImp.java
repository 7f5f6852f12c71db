// Stands in for the Bluetooth printer SDK's SPP central: a printer found by discovery, an RFCOMM link, the bytes sent.
package com.brinovia.spp.controler;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brinovia.common.FscCentral;
import com.brinovia.common.bean.ConnectType;
import com.brinovia.common.bean.FscDevice;

import java.nio.charset.StandardCharsets;

public class FscSppCentralApiImp extends FscCentral implements FscSppCentralApi {
    private static FscSppCentralApiImp instance;
    private FscSppCentralCallbacksImp callbacks = new FscSppCentralCallbacksImp();

    private FscSppCentralApiImp(Context context) {
        super(context);
    }

    public static synchronized FscSppCentralApiImp getInstance(Context context) {
        if (instance == null) {
            instance = new FscSppCentralApiImp(context);
        }
        return instance;
    }

    @Override
    public void setCallbacks(FscSppCentralCallbacksImp callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onFound(FscDevice device, int rssi) {
        callbacks.sppPeripheralFound(device, rssi);
    }

    @Override
    protected void onConnected(BluetoothDevice device) {
        callbacks.sppPeripheralConnected(device, ConnectType.SPP);
    }

    @Override
    protected void onDisconnected(String address) {
        callbacks.sppPeripheralDisconnected(address);
    }

    @Override
    protected void onPacketSent(String address, byte[] packet, int progress) {
        StringBuilder hex = new StringBuilder();
        for (byte b : packet) {
            hex.append(String.format("%02X", b));
        }
        callbacks.packetSend(address, hex.toString(), new String(packet, StandardCharsets.ISO_8859_1), packet);
        callbacks.sendPacketProgress(address, progress, packet);
    }
}
