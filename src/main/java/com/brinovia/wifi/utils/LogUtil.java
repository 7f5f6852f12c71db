/*
 * Level-gated logging helpers: each method passes only when the compile switch is on and
 * currentLev is at least its own level (debug 4, info 3, warning 2, error 1), then prefixes the
 * message with a timestamp.
 */
package com.brinovia.wifi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    public static final boolean COMPILE_LOG = true;

    private static int DEBUG_LEV = 4;
    private static int INFO_LEV = 3;
    private static int WARNING_LEV = 2;
    private static int ERROR_LEV = 1;
    /**
     * At the debug level all four methods pass; setting it to 2 would let only w and e through.
     */
    private static int currentLev = DEBUG_LEV;

    public static void d(String TAG, String orginStr) {

        if (COMPILE_LOG && currentLev >= DEBUG_LEV) {
            String str = (currentTimeStamp() + orginStr);
        }
    }

    public static void i(String TAG, String orginStr) {
        if (COMPILE_LOG && currentLev >= INFO_LEV) {
            String str = (currentTimeStamp() + orginStr);

        }
    }

    public static void w(String TAG, String orginStr) {
        if (COMPILE_LOG && currentLev >= WARNING_LEV) {
            String str = (currentTimeStamp() + orginStr);

        }
    }

    public static void e(String TAG, String orginStr) {
        if (COMPILE_LOG && currentLev >= ERROR_LEV) {
            String str = (currentTimeStamp() + orginStr);

        }
    }

    private static String currentTimeStamp() {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
        // pattern yields year.month.day hour:minute:second.millis.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS");
        return simpleDateFormat.format(new Date());
    }
}
