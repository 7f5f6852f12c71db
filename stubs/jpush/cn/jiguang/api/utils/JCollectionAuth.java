// Stands in for JCore's data-collection switches (cn.jiguang.api.utils.JCollectionAuth).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean autoWakeup = true;

    /** Whether the SDK may start itself after the app stopped; on until turned off. */
    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
