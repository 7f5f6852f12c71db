package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示与隐藏
 */
public class SystemUtils {

    private static final long DEFAULT_DELAY = 300;

    /**
     * 输入框获得焦点时不弹出系统软键盘（光标仍然显示）
     */
    public static void disableShowSoftInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    public static void showKeyBoardWidthDelay(View view) {
        showKeyBoardWidthDelay(view, DEFAULT_DELAY);
    }

    /**
     * 延迟 delay 毫秒后请求焦点并弹出软键盘，等待界面布局完成
     */
    public static void showKeyBoardWidthDelay(final View view, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                InputMethodManager imm = getInputMethodManager(view.getContext());
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delay);
    }

    public static void hideKeyBoardWidthDelay(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyBoard(view);
            }
        }, DEFAULT_DELAY);
    }

    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        closeSoftInputMethod(view.getContext(), view);
    }

    public static void closeSoftInputMethod(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
