package net.zennelia.admin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 密码的一位：有内容时只显示圆点，内容本身用 getTextContent 读取
 */
public class MyPasswordTextView extends AppCompatTextView {

    private static final String DOT = "●";

    private String textContent = "";
    private OnMyTextChangedListener onMyTextChangedListener;

    public MyPasswordTextView(Context context) {
        this(context, null);
    }

    public MyPasswordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public String getTextContent() {
        return textContent;
    }

    /**
     * 设置内容；只有填入内容时回调监听（清空不回调，锁屏清空后不再校验），null 当作空
     */
    public void setTextContent(String text) {
        textContent = text == null ? "" : text;
        setText(TextUtils.isEmpty(textContent) ? "" : DOT);
        if (onMyTextChangedListener != null && !TextUtils.isEmpty(textContent)) {
            onMyTextChangedListener.textChanged(textContent);
        }
    }

    public void setOnMyTextChangedListener(OnMyTextChangedListener onMyTextChangedListener) {
        this.onMyTextChangedListener = onMyTextChangedListener;
    }

    public interface OnMyTextChangedListener {
        void textChanged(String text);
    }
}
