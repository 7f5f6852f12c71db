// Stands in for JCore's settings (cn.jiguang.api.JCoreInterface) shared by the JPush SDK.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static boolean wakeEnable = true;

    /** Whether the SDK may wake other apps' push services; on until turned off. */
    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }
}
