package net.zennelia.admin.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文字着色、复制
 */
public class SpanUtils {

    /**
     * 整段文字着色
     */
    public static SpannableString setForeground(String content, int color) {
        return setForeground(content, content, color);
    }

    /**
     * 只给 content 中第一次出现的 key 着色；找不到 key 时原样返回
     */
    public static SpannableString setForeground(String content, String key, int color) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        if (content == null || TextUtils.isEmpty(key)) return spannable;
        int start = content.indexOf(key);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static void CopyTextToClipBoard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }
}
