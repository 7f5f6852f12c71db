/*
 * Same progress handling as the common variant, but built on the response-checking callback, so
 * items go to onResponse or onFailed by their success flag. Progress is shown before
 * super.onSubscribe, so a no-network failure toast appears while the indicator is already visible.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.Response

/**
 * 普通请求成功（有防止内存泄漏）
 */
abstract class OnProgressRequestCallback<T : Response>(iView: IView) : OnRequestCallback<T>() {
    var reference: WeakReference<IView>? = null
    var cancelable: Boolean = false

    constructor(iView: IView, cancelable: Boolean) : this(iView) {
        this.cancelable = cancelable
    }

    init {
        reference = WeakReference(iView)
    }

    override fun onFinish() {
        reference?.get()?.hideProgress()
        if(reference!=null){
            reference!!.clear()
        }
        reference=null

    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        reference?.get()?.showProgress(cancelable)
        super.onSubscribe(d)
    }
}
