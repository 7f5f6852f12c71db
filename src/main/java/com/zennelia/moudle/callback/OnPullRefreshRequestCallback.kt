/*
 * Drives a pull-to-refresh view from a request's lifecycle. Refreshing starts when the request is
 * subscribed and ends when it completes or fails, with the view held weakly and given the
 * disposable.
 */
package com.zennelia.moudle.callback

import com.zennelia.domain.response.Response

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

/**
 * <pre>
 *     desc  : 下拉刷新的请求
 * </pre>
 */
abstract class OnPullRefreshRequestCallback<T : Response> :
    OnRequestCallback<T> {
    private var reference: WeakReference<IPullRefreshView>? = null

    constructor(iPullRefreshView: IPullRefreshView) {
        reference =
            WeakReference(iPullRefreshView)
    }

    //请求结束后调用
    override fun onFinish() {
        // Must run before the reference is cleared, otherwise the view's refresh state would never
        // be ended.
        reference?.get()?.endPullToRefresh()
        reference?.clear()
        reference = null
    }

    //请求开始时调用
    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        reference?.get()?.pullToRefresh()
        super.onSubscribe(d)
    }
}
