// Stands in for the Bluetooth printer SDK's BLE central, on the same device link as the SPP one (no GATT here).
package com.brinovia.ble.controler;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.brinovia.common.FscCentral;
import com.brinovia.common.bean.ConnectType;
import com.brinovia.common.bean.FscDevice;

import java.util.Collections;

public class FscBleCentralApiImp extends FscCentral implements FscBleCentralApi {
    private static FscBleCentralApiImp instance;
    private FscBleCentralCallbacksImp callbacks = new FscBleCentralCallbacksImp();

    private FscBleCentralApiImp(Context context) {
        super(context);
    }

    public static synchronized FscBleCentralApiImp getInstance(Context context) {
        if (instance == null) {
            instance = new FscBleCentralApiImp(context);
        }
        return instance;
    }

    @Override
    public void setCallbacks(FscBleCentralCallbacksImp callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onFound(FscDevice device, int rssi) {
        callbacks.blePeripheralFound(device, rssi, new byte[0]);
    }

    @Override
    protected void onConnected(BluetoothDevice device) {
        callbacks.blePeripheralConnected(null, device.getAddress(), ConnectType.BLE);
        callbacks.servicesFound(null, device.getAddress(), Collections.emptyList());
    }

    @Override
    protected void onDisconnected(String address) {
        callbacks.blePeripheralDisconnected(null, address, 0);
    }

    @Override
    protected void onPacketSent(String address, byte[] packet, int progress) {
        callbacks.sendPacketProgress(address, progress, packet);
    }
}
