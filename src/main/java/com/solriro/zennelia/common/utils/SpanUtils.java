package com.solriro.zennelia.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文字着色
 */
public class SpanUtils {

    /**
     * 把 text 中最后一次出现的 target 设为 color，找不到 target 时原样返回
     */
    public static SpannableString setForeground(String text, String target, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
            return span;
        }
        int start = text.lastIndexOf(target);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
