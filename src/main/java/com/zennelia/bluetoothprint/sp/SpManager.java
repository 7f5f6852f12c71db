/*
 * Lazily creates one process-wide instance that hands out the Preference store named USER_DATA.
 * The store is obtained against the context held by BluetoothPrintManager.
 */
package com.zennelia.bluetoothprint.sp;

import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.solriro.zennelia.common.utils.Preference;

public class SpManager {
    private static SpManager spManager;

    public static SpManager getInstance() {
        if (spManager == null) {
            synchronized (SpManager.class) {
                if (spManager == null) {
                    spManager = new SpManager();
                }
            }
        }
        return spManager;
    }

    public Preference getUserPreference() {
        // A Preference is obtained on each call, not cached, so BluetoothPrintManager must already
        // hold a context.
        return Preference.obtain(BluetoothPrintManager.getInstance().getContext(), SPConstant.USER_DATA);
    }
}
