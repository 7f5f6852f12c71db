// Stands in for the Aliyun SDK's log helper (com.aliyun.common.utils.L).
package com.aliyun.common.utils;

import android.util.Log;

public class L {
    private static final String TAG = "AliYunLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
