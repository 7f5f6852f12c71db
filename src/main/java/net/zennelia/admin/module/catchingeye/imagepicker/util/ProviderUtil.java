/*
 * Derives a provider authority from the context's package name, so the value follows whatever
 * package the app is installed under.
 */
package net.zennelia.admin.module.catchingeye.imagepicker.util;

import android.content.Context;

public class ProviderUtil {

  /**
   * 获取fileProvider名字（包名 + ".provider"）
   */
  public static String getFileProviderName(Context context) {
    return context.getPackageName() + ".provider";
  }
}
