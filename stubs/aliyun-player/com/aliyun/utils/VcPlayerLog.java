// Stands in for the Aliyun player's log helper (com.aliyun.utils.VcPlayerLog).
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
