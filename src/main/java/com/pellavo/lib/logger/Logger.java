package com.pellavo.lib.logger;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Printer;

/**
 * Static logging front for the app. Every call goes to the orhanobut Logger, which prints to
 * logcat once an adapter is added; the first call adds the plain Android adapter.
 */
public final class Logger {

    private static volatile boolean hasAdapter = false;

    private Logger() {
    }

    private static void ensureAdapter() {
        if (!hasAdapter) {
            synchronized (Logger.class) {
                if (!hasAdapter) {
                    com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
                    hasAdapter = true;
                }
            }
        }
    }

    /**
     * 指定本次打印的tag
     */
    public static Printer t(String tag) {
        ensureAdapter();
        return com.orhanobut.logger.Logger.t(tag);
    }

    public static void d(String message, Object... args) {
        ensureAdapter();
        com.orhanobut.logger.Logger.d(message, args);
    }

    public static void e(String message, Object... args) {
        ensureAdapter();
        com.orhanobut.logger.Logger.e(message, args);
    }

    public static void i(String message, Object... args) {
        ensureAdapter();
        com.orhanobut.logger.Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        ensureAdapter();
        com.orhanobut.logger.Logger.v(message, args);
    }

    /**
     * 格式化打印json字符串
     */
    public static void json(String json) {
        ensureAdapter();
        com.orhanobut.logger.Logger.json(json);
    }
}
