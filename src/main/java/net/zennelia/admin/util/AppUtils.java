package net.zennelia.admin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import net.zennelia.admin.AppInitHelper;

/**
 * 应用状态：前台判断、当前页面、页面是否存在
 */
public class AppUtils {

    /**
     * 本进程是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 最上层页面的完整类名，没有打开的页面时为空字符串
     */
    public static String getTopActivityName(Context context) {
        List<Activity> stack = AppInitHelper.INSTANCE.getStack();
        if (stack.isEmpty()) return "";
        return stack.get(stack.size() - 1).getClass().getCanonicalName();
    }

    /**
     * 该页面是否还在页面栈中（未销毁）
     */
    public static boolean isActivityExist(Context context, Class<?> activityClass) {
        for (Activity activity : AppInitHelper.INSTANCE.getStack()) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
