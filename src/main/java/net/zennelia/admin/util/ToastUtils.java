package net.zennelia.admin.util;

import android.content.Context;
import android.widget.Toast;

import net.zennelia.admin.App;

/**
 * Toast 工具。不传 Context 时用 App 的 Context。
 */
public class ToastUtils {

    public static void showShort(CharSequence message) {
        showShort(App.getContext(), message);
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Empty messages are dropped, so a missing server message shows no blank toast.
     */
    private static void show(Context context, CharSequence message, int duration) {
        if (context == null || message == null || message.length() == 0) return;
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}
