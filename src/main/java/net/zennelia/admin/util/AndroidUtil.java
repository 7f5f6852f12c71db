package net.zennelia.admin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;

/**
 * 系统相关的工具方法：屏幕、键盘、设备信息、图片等。
 */
public class AndroidUtil {

    private static long lastClickTime;

    /**
     * 防止快速重复点击，默认间隔 500 毫秒
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /**
     * True when the previous call was less than interval ms ago. Only a call that returns false
     * moves the reference time, so a burst of taps lets one through per interval.
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < interval && time >= lastClickTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 资源 id 转成 res:/// 形式的 Uri，供 Fresco 加载本地图片
     */
    public static Uri uri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    public static float dip2px(Context context, float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 主题属性的尺寸值（如 actionBarSize），取不到时为 0
     */
    public static float getAttrValues(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return TypedValue.complexToDimension(typedValue.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static void hideKeyBoard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(View view) {
        showKeyBoard(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * flags 为 InputMethodManager.showSoftInput 的参数（0 或 SHOW_IMPLICIT）
     */
    public static void showKeyBoard(View view, int flags) {
        if (view == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, flags);
        }
    }

    /**
     * 延迟 delay 毫秒弹出键盘，等待界面布局完成
     */
    public static void showKeyBoard(final View view, final int flags, long delay) {
        if (view == null) return;
        view.postDelayed(() -> showKeyBoard(view, flags), delay);
    }

    public static void showKeyBoardWidthDelay(View view) {
        showKeyBoard(view, InputMethodManager.SHOW_IMPLICIT, 200);
    }

    /**
     * 设备标识：ANDROID_ID，取不到时为空字符串
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 当前连接的 Wi-Fi 名称，去掉系统加的引号；未连接时为空字符串
     */
    public static String getSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return "";
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) return "";
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) return false;
        int state = manager.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /**
     * 由相册返回的 Uri 取得文件；file 协议直接取路径，content 协议查询 DATA 列
     */
    public static File getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        String path = null;
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path == null ? null : new File(path);
    }

    /**
     * 压缩成 JPEG，质量每次降 10，直到不大于 maxSize 字节（质量最低到 10）
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, long maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > maxSize && quality > 10) {
            output.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        return output.toByteArray();
    }

    /**
     * 两个日期相隔的天数，首尾两天都算在内：同一天为 1，1 日到 7 日为 7
     */
    public static int subtract(Calendar endTime, Calendar startTime) {
        // Both ends moved to midnight in UTC terms of their local date, so DST shifts don't count
        long start = startTime.getTimeInMillis() + startTime.get(Calendar.ZONE_OFFSET) + startTime.get(Calendar.DST_OFFSET);
        long end = endTime.getTimeInMillis() + endTime.get(Calendar.ZONE_OFFSET) + endTime.get(Calendar.DST_OFFSET);
        long day = 24L * 60 * 60 * 1000;
        return (int) (Math.floorDiv(end, day) - Math.floorDiv(start, day)) + 1;
    }

    /**
     * 32 位小写 md5
     */
    public static String md5(String text) {
        if (text == null) text = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 系统目录里有 su 即视为已 root
     */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String arrayToString(List<String> list, String separator) {
        if (list == null) return "";
        return TextUtils.join(separator, list);
    }

    /**
     * 修改当前页面的字体缩放比例
     */
    public static void applyFontScale(Activity activity, float fontScale) {
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.fontScale = fontScale;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        activity.getResources().updateConfiguration(configuration, metrics);
    }
}
