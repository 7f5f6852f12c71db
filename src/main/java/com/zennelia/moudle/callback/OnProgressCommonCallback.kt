/*
 * Shows the view's progress indicator when the request is subscribed and hides it when the request
 * finishes, holding the view only through a WeakReference. Unlike the other view-bound callbacks,
 * this one does not hand the disposable to the view.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

/**
 * <pre>
 *     desc  : 用于公共类的callback
 * </pre>
 */
abstract class OnProgressCommonCallback<T> : BaseRequestCallback<T> {
    private var reference: WeakReference<BaseView>? = null
    /**
     * Passed to showProgress; the single-argument constructor sets it to false.
     */
    private var cancelable: Boolean

    constructor(iView: BaseView, cancelable: Boolean) : super() {
        reference =
            WeakReference(iView)
        this.cancelable = cancelable
    }

    constructor(iView: BaseView) : super() {
        reference =
            WeakReference(iView)
        cancelable = false
    }

    //请求结束后调用
    override fun onFinish() {
        // Hides the progress first, because after clear() get() returns null and the hide call
        // would be skipped.
        reference?.get()?.hideProgress()
        reference?.clear()
        reference = null
    }

    //请求开始时调用
    override fun onSubscribe(d: Disposable) {
        reference?.get()?.showProgress(cancelable)
        super.onSubscribe(d)
    }
}
