package com.solriro.zennelia.pay.base;

/**
 * Minimal view contract: progress dialog control and message display.
 */
public interface BaseView {
    /**
     * 显示加载数据进度框
     *
     * @param cancelable 进度框是否可以被取消
     */
    void showProgress(boolean cancelable);

    /**
     * 隐藏加载数据进度框
     */
    void hideProgress();

    /**
     * 显示消息
     * @param message 消息内容
     */
    void showMessage(CharSequence message);
}
