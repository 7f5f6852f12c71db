// Stands in for the Bluetooth printer SDK's SPP callbacks: the app overrides the events it needs.
package com.brinovia.spp.controler;

import android.bluetooth.BluetoothDevice;

import com.brinovia.common.bean.ConnectType;
import com.brinovia.common.bean.FscDevice;

public class FscSppCentralCallbacksImp {
    public void sppPeripheralFound(FscDevice device, int rssi) {
    }

    public void sppPeripheralConnected(BluetoothDevice device, ConnectType connectType) {
    }

    public void sppPeripheralDisconnected(String address) {
    }

    /** key is the packet in hex, values the packet as text. */
    public void packetSend(String deviceAddr, String key, String values, byte[] bytes) {
    }

    public void sendPacketProgress(String address, int progress, byte[] value) {
    }
}
