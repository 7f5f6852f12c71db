/*
 * Adds a progress indicator to a weakly held view: subscribing registers the disposable and shows
 * progress, and finishing hides it before clearing the reference, since afterwards the view is
 * unreachable.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView

/**
 * 普通请求成功（有防止内存泄漏）
 */
abstract class OnProgressCommonCallback<T>(iView: IView) : BaseRequestCallback<T>() {
    private var reference: WeakReference<IView>? = null
    private var cancelable: Boolean = false

    /**
     * Without this constructor, cancelable stays false when passed to showProgress.
     */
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
