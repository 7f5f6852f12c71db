package net.zennelia.admin.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;

/**
 * 文字着色、复制；给部分文字着色的 setForeground 继承自公共库
 */
public class SpanUtils extends com.solriro.zennelia.common.utils.SpanUtils {

    /**
     * 整段文字着色
     */
    public static SpannableString setForeground(String content, int color) {
        return setForeground(content, content, color);
    }

    public static void CopyTextToClipBoard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }
}
