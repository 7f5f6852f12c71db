// Stands in for the Bluetooth printer SDK's BLE callbacks: the app overrides the events it needs.
package com.brinovia.ble.controler;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;

import com.brinovia.common.bean.ConnectType;
import com.brinovia.common.bean.FscDevice;

import java.util.List;

public class FscBleCentralCallbacksImp {
    public void servicesFound(BluetoothGatt gatt, String address, List<BluetoothGattService> gattServices) {
    }

    public void sendPacketProgress(String address, int progress, byte[] value) {
    }

    public void blePeripheralFound(FscDevice device, int rssi, byte[] scanRecord) {
    }

    public void blePeripheralConnected(BluetoothGatt gatt, String address, ConnectType type) {
    }

    public void blePeripheralDisconnected(BluetoothGatt gatt, String address, int status) {
    }
}
