/*
 * Pull-up counterpart of the pull-to-refresh callback: subscribing registers the disposable and
 * calls pullUpToRefresh on the weakly held view, and onFinish calls endPullUpToRefresh, then
 * clears the reference so a later onFinish reaches no view.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.lib.core.bean.Response

/**
 * 普通请求成功（有防止内存泄漏）
 */
abstract class OnPullUpRefreshRequestCallback<T : Response>(iPullUpRefreshView: IPullUpRefreshView) : OnRequestCallback<T>() {
    private var reference: WeakReference<IPullUpRefreshView>? = null

    init {
        reference = WeakReference(iPullUpRefreshView)
    }

    override fun onFinish() {
        reference?.get()?.endPullUpToRefresh()
        if(reference!=null){
            reference!!.clear()
        }
        reference=null

    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        reference?.get()?.pullUpToRefresh()
        super.onSubscribe(d)
    }
}
