package com.example.myapplication.keyboard;

/**
 * GM Key函数回调
 */
public interface OnGMKeyFunctionListener {

    /**
     * 需要关闭输入法
     */
    void needDismiss();
}
