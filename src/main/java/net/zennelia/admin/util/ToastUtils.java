package net.zennelia.admin.util;

import net.zennelia.admin.App;

/**
 * Toast 工具，带 Context 的方法继承自公共库；不传 Context 时用 App 的 Context。
 */
public class ToastUtils extends com.solriro.zennelia.common.utils.ToastUtils {

    public static void showShort(CharSequence message) {
        showShort(App.getContext(), message);
    }
}
