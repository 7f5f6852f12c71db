/*
 * Response-checking callback without progress UI: it registers the disposable with a weakly held
 * view on subscribe, and onFinish clears that reference so the view can be collected and later
 * calls skip it.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.Response

/**
 * 重新封装的通用Callback，不显示进度条
 */
abstract class OnSimpleRequestCallback<T : Response>(iView: IView) : OnRequestCallback<T>() {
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
