/*
 * Keeps a weak reference to the view and a CompositeDisposable for the span between attach and
 * detach. attach makes a fresh container, detach clears it and drops both references, and execute
 * runs a callback only while the view is still reachable.
 */
package net.zennelia.admin.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    public final String TAG = this.getClass().getSimpleName();

    private CompositeDisposable mDisposables;
    private WeakReference<V> mView;

    @Override
    public void attach(V view) {
        mDisposables = new CompositeDisposable();
        this.mView = new WeakReference<>(view);
    }

    @Override
    public void detach() {
        if (null != mDisposables) {
            mDisposables.clear();
            mDisposables = null;
        }
        this.mView = null;
    }

    /**
     * 检测View是否被释放，对象存在就执行
     */
    public void execute(Executeable<V> executeable) {
        V vm = getView();
        if (null == vm) {
            return;
        }
        executeable.execute(vm);
    }

    /**
     * 执行接口
     */
    public interface Executeable<V> {
        /**
         * 方法不要保持引用，会造成Activity或View内存泄漏
         */
        void execute(V view);
    }

    /**
     * 获取view对象，已解绑时返回null
     */
    public V getView() {
        return mView == null ? null : mView.get();
    }

    /**
     * Dropped silently when d is null or the presenter is not attached.
     */
    public void addDisposable(Disposable d) {
        if (null != mDisposables && null != d)
            mDisposables.add(d);
    }

    public void clearDisposable() {
        // Unlike detach, keeps the container, so later additions still work.
        if (null != mDisposables) {
            mDisposables.clear();
        }
    }

}
