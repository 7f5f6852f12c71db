package net.zennelia.admin.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用安装、升级
 */
public class InstallUtils {

    private static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * 打开应用市场本应用的详情页。onlyGooglePlay 为 true 时优先交给 Google Play，没有安装时再让系统选择。
     */
    public static void installByGooglePlay(Context context, boolean onlyGooglePlay) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (onlyGooglePlay) {
            intent.setPackage(GOOGLE_PLAY);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (onlyGooglePlay) {
                installByGooglePlay(context, false);
            } else {
                e.printStackTrace();
            }
        }
    }
}
