/*
 * Log entry for printer device events, adding a device field and event strings for connection
 * success and app termination; setDevice chains like its base.
 */
package com.zennelia.bluetoothprint.log.bean;

public class BluetoothPrintMachineLog extends ALogContentBean {
    public final static String EVENT_CONNECT_SUCCESS = "connect bluetooth device";//成功连接蓝牙
    public final static String EVENT_TERMINATE = "application will terminate";//应用即将终止

    private String device;// 设备

    public String getDevice() {
        return device;
    }

    public BluetoothPrintMachineLog setDevice(String device) {
        this.device = device;
        return this;
    }
}
