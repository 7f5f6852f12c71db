/*
 * Adds a progress indicator and hands the disposable to the view, on top of the success and
 * failure routing of OnRequestCallback.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView
import com.zennelia.domain.response.Response

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

/**
 * <pre>
 *     desc  : 带Progress的请求
 * </pre>
 */
abstract class OnProgressRequestCallback<T : Response>(iView: BaseView) :
    OnRequestCallback<T>() {
    var reference: WeakReference<BaseView>? = WeakReference(iView)
    /**
     * Defaults to false; only the two-argument constructor changes it, after the primary
     * constructor has set up the reference.
     */
    var cancelable: Boolean = false

    constructor(iView: BaseView, cancelable: Boolean) : this(iView) {
        this.cancelable = cancelable
    }

    //请求结束后调用
    override fun onFinish() {
        reference?.get()?.hideProgress()
        reference?.clear()
        reference = null
    }

    //请求开始时调用
    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        // Progress is shown before super.onSubscribe, so a no-network failure reported there
        // arrives with the indicator already visible.
        reference?.get()?.showProgress(cancelable)
        super.onSubscribe(d)
    }
}
