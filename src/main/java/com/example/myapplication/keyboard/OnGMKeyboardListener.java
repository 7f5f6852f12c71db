package com.example.myapplication.keyboard;

import org.jetbrains.annotations.NotNull;

/**
 * GM键盘回调
 */
public interface OnGMKeyboardListener {
    /**
     * 按下完成
     */
    void onDone(@NotNull String content);
}
