/*
 * Contract for a printer link: init, then connect and print jobs, and release to drop the link.
 */
package com.zennelia.bluetoothprint.bluetooth;

import com.zennelia.bluetoothprint.bean.PrintMessageBean;

public interface BluetoothInterface {
    void init();

    void connect();

    void print(PrintMessageBean printMessageBean);

    void release();
}
