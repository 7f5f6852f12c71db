/*
 * Plain request callback that hands its disposable to a weakly held BaseView and shows no progress
 * or refresh UI. Success and failure handling come from OnRequestCallback.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView
import com.zennelia.domain.response.Response

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

/**
 * <pre>
 *     desc  : 简单的网络请求callback
 * </pre>
 */
abstract class OnSimpleRequestCallback<T : Response> :
    OnRequestCallback<T> {
    var reference: WeakReference<BaseView>? = null

    constructor(iView: BaseView) {
        reference =
            WeakReference(iView)
    }

    //请求结束后调用
    override fun onFinish() {
        // Once the reference is dropped on finish, the view is no longer held at all, even if it
        // outlives the request.
        reference?.clear()
        reference = null
    }

    //请求开始时调用
    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        super.onSubscribe(d)
    }
}
