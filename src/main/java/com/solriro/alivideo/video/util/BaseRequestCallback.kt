/*
 * A generic RxJava Observer base that passes every item to onResponse, shows failures and
 * exceptions as a toast by default, and calls onFinish after onError or onComplete. Unlike
 * OnRequestCallback, it makes no success or connectivity check.
 */
package com.solriro.alivideo.video.util

import com.solriro.alivideo.manager.VideoManager

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseRequestCallback<T : Any> : Observer<T> {
    private var response: T? = null
        private set
    lateinit var disposable: Disposable
        private set

    open fun onFailed(code: Int, message: String) {
        ToastUtils.show(VideoManager.context, message)
    }

    open fun onException(message: String) {
        ToastUtils.show(VideoManager.context, message)
    }

    open fun onFinish() {}
    abstract fun onResponse(response: T)

    override fun onError(e: Throwable) {
        e.printStackTrace()
        onException(e.message ?: "")
        this.onFinish()
    }

    override fun onNext(t: T) {
        response = t
        onResponse(t)
    }

    /**
     * Only stores the handle; nothing is checked or cancelled here.
     */
    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onComplete() {
        onFinish()
    }
}
