/*
 * Ties a response-checking request to a weakly held pull-to-refresh view: subscribing registers
 * the disposable and calls pullToRefresh, and finishing calls endPullToRefresh before dropping the
 * reference. If the view is already collected, each step skips it.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.lib.core.bean.Response

/**
 * 普通请求成功（有防止内存泄漏）
 */
abstract class OnPullRefreshRequestCallback<T : Response>(iPullRefreshView: IPullRefreshView) : OnRequestCallback<T>() {
    private var reference: WeakReference<IPullRefreshView>? = null

    init {
        reference = WeakReference(iPullRefreshView)
    }

    override fun onFinish() {
        reference?.get()?.endPullToRefresh()
        if(reference!=null){
            reference!!.clear()
        }
        reference=null

    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        reference?.get()?.pullToRefresh()
        super.onSubscribe(d)
    }
}
