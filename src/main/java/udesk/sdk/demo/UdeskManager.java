package udesk.sdk.demo;

import android.content.Context;

/**
 * 客服SDK的全局上下文，init 之后才能使用 UdeskAllConfig
 */
public class UdeskManager {
    private static Context context;

    public static void init(Context context) {
        UdeskManager.context = context.getApplicationContext();
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
