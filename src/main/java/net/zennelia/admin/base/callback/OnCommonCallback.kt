/*
 * Observer tied to a view through a weak reference: subscribing registers the disposable with the
 * view while it is alive, and finishing drops the reference so later calls reach no view.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView

/**
 * 普通请求成功（有防止内存泄漏）
 */
abstract class OnCommonCallback<T>(iView: IView) : BaseRequestCallback<T>() {
    var reference: WeakReference<IView>? = null

    init {
        reference = WeakReference(iView)
    }

    override fun onFinish() {
        if(reference!=null){
            reference!!.clear()
        }
        reference=null

    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        super.onSubscribe(d)
    }
}
