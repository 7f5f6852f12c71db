package com.zennelia.bluetoothprint.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennelia.bluetoothprint.BluetoothPrintManager;

/**
 * Network state for the MQTT link and the print logs.
 */
public class NetUtils {

    /**
     * The active network's type name such as "WIFI" or "MOBILE"; "NONE" without a connected
     * network.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /**
     * 是否有可用网络，用 BluetoothPrintManager 的 context 判断
     */
    public static boolean isNetOk() {
        NetworkInfo info = getActiveNetworkInfo(BluetoothPrintManager.getInstance().getContext());
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
