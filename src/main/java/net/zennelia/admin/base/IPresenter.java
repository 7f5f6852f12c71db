package net.zennelia.admin.base;

import androidx.annotation.UiThread;

/**
 * presenter层的统一接口  {@link BasePresenter}
 */
public interface IPresenter<V extends IView> {

    /**
     * 必须传入一个view层稍后用于mvp交互，
     * 并请在此时做mDisposables初始化
     */
    @UiThread
    void attach(V view);

    /**
     * 从View中解绑，这里就是清空mDisposables，并释放view引用，
     * 并请在此执行Activity退出，网络请求取消，ui操作取消的事宜
     */
    @UiThread
    void detach();
}
