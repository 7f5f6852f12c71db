/*
 * Ties a request to a BaseView that is held only weakly. On subscribe the view receives the
 * disposable through addDisposable, and on finish the reference is cleared and nulled so that
 * later callbacks reach no view.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

abstract class OnCommonCallback<T>(iView: BaseView) : BaseRequestCallback<T>() {
    var reference: WeakReference<BaseView>? = WeakReference(iView)
    override fun onFinish() {
        reference?.clear()
        reference = null
    }
    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        super.onSubscribe(d)
    }
}
