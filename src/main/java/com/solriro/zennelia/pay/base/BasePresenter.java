/*
 * Base presenter that holds its view of type V weakly and a CompositeDisposable for subscriptions.
 * attach must come first; after detach the view and the container are both null until the next
 * attach.
 */
package com.solriro.zennelia.pay.base;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

/**
 * 所有Presenter的基类, 只需要调用{@link BasePresenter#attach(Object)}和{@link BasePresenter#detach()}就可以切断与View的绑定. detach后不能再通过getView()获取View
 * 的引用.
 *
 */
public class BasePresenter<V> implements SuperPresenter<V> {
    /**
     * rxjava 的subscription容器,顾名思义因为一个界面会有很多网络请求，view状态改变时候要取消网络回调 需要一个容器,这个容器便是它
     */
    private CompositeDisposable disposable;
    private WeakReference<V> mView;

    @Override
    public void attach(V view) {
        // A container that already exists is kept, so a second attach without a detach keeps the
        // subscriptions already added.
        if (this.disposable == null) {
            disposable = new CompositeDisposable();
        }
        this.mView = new WeakReference<>(view);
    }

    @Override
    public void detach() {
        this.mView = null;
        if (this.disposable != null) {
            // clear disposes every added subscription, and nulling the field makes the next attach
            // build a new container.
            disposable.clear();
            this.disposable = null;
        }
    }

    public CompositeDisposable getDisposable() {
        return disposable;
    }

    public V getView() {
        // Returns null before attach, after detach, or once the view has been garbage collected.
        return mView == null ? null : mView.get();
    }
}
