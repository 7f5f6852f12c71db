/*
 * Static logging helpers at three levels, d, e and i, each in a message-only form and a
 * tag-plus-message form.
 */
package net.zennelia.admin.module.pdf;

import android.text.TextUtils;

/**
 * 说明：日志打印工具类（当前不输出任何日志）
 */
public final class TLog {

    private final static String LOG_TAG = "superFileLog";

    private static boolean DEBUG = true; // 是否调试阶段

    private TLog() {
    }

    /**
     * Every method here only tests DEBUG and that its strings are non-empty; the test has no body,
     * so a call returns without effect whatever the flag.
     */
    public static void d(String logTag, String msg) {
        if(DEBUG) {
            if(!TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(msg)) {
            }
        }
    }

    public static void d(String msg) {
        if(DEBUG) {
            if(!TextUtils.isEmpty(msg)) {
            }
        }
    }

    public static void e(String logTag, String msg) {
        if(DEBUG) {
            if(!TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(msg)) {
            }
        }
    }

    public static void e(String msg) {
        if(DEBUG) {
            if(!TextUtils.isEmpty(msg)) {
            }
        }
    }

    public static void i(String logTag, String msg) {
        if(DEBUG) {
            if(!TextUtils.isEmpty(logTag) && !TextUtils.isEmpty(msg)) {
            }
        }
    }

    public static void i(String msg) {
        if(DEBUG) {
            if(!TextUtils.isEmpty(msg)) {
            }
        }
    }

}
