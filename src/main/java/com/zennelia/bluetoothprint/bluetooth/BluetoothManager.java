/*
 * Process-wide entry point for Bluetooth printing that holds one transport, created and
 * initialised in the private constructor; the shown code builds the SPP transport. connect runs
 * only when the default adapter exists and is enabled, while print and release pass straight
 * through whenever a transport was created.
 */
package com.zennelia.bluetoothprint.bluetooth;

import android.bluetooth.BluetoothAdapter;

import com.zennelia.bluetoothprint.bean.PrintMessageBean;
import com.solriro.zennelia.common.utils.L;

public class BluetoothManager {

    private static BluetoothManager manager;

    private BluetoothInterface bluetooth;

    /**
     * A failure is logged, not thrown; if construction itself throws, bluetooth stays null and the
     * null checks below turn calls into no-ops.
     */
    private BluetoothManager() {
        try {
            //启用SPP
            // Enable SPP
            bluetooth = new SPPBluetooth();
            bluetooth.init();
        } catch (Exception e) {
            L.e("蓝牙初始化失败" + e.getMessage());
        }
    }

    /**
     * Creates the single instance lazily, taking the lock only while it is still null.
     */
    public static BluetoothManager getInstance() {
        if (manager == null) {
            synchronized (BluetoothManager.class) {
                if (manager == null) {
                    manager = new BluetoothManager();
                }
            }
        }
        return manager;
    }

    public void connect() {
        if (isBluetoothEnabled() && bluetooth != null) {
            bluetooth.connect();
        }
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device does not support Bluetooth
        return (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled());
    }

    public void print(PrintMessageBean printMessageBean) {
        if (bluetooth != null) {
            bluetooth.print(printMessageBean);
        }
    }

    public void release() {
        if (bluetooth != null) {
            bluetooth.release();
        }
    }
}
