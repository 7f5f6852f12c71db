package net.zennelia.admin.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import net.zennelia.admin.R;

/**
 * 键盘、电话、定位、进程等系统相关方法；hideKeyBoard 等键盘方法继承自公共库
 */
public class SystemUtils extends com.solriro.zennelia.common.utils.SystemUtils {

    public static void showKeyBoard(View view) {
        AndroidUtil.showKeyBoard(view);
    }

    /**
     * 键盘显示时隐藏，隐藏时显示
     */
    public static void toggleSoftInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 先确认，再打开拨号界面（不直接拨出）。号码为空时不做任何事。
     */
    public static void callPhoneAlert(final Context context, final String phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.call_phone)
                .setMessage(phone)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Confirm, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    /**
     * 最近一次已知位置：先 GPS 再网络；未授权或没有位置时为 null
     */
    public static Location location(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) return location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 由设备硬件信息拼出的标识，不需要权限；同型号设备可能相同，再加上序列号区分
     */
    public static String getUniquePsuedoID() {
        String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial;
        try {
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 进程名，读自 /proc/pid/cmdline；读不到时为 null
     */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
