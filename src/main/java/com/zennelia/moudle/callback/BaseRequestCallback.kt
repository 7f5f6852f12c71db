/*
 * Base RxJava Observer for requests that keeps the subscription's Disposable and forwards each
 * item to onResponse. Both terminal events, error and completion, lead into onFinish. By default,
 * errors and failures are shown as a long toast, and subclasses hook onSubscribe and onFinish to
 * tie a request to a view.
 */
package com.zennelia.moudle.callback

import com.zennelia.ProductManager
import com.solriro.zennelia.common.utils.ToastUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseRequestCallback<T> : Observer<T> {
    /**
     * Set only in onSubscribe; reading it earlier throws because it is lateinit.
     */
    lateinit var  disposable:Disposable
        private set

    private var response: T? = null

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // A null exception message is passed on as an empty string, and onFinish still runs after
        // the error is reported.
        onException(e.message ?: "")
        onFinish()
    }

    override fun onSubscribe(d: Disposable) {
        disposable =  d
    }

    override fun onNext(response: T & Any) {
        this.response = response
        onResponse(response)
    }

    abstract fun onResponse(response: T?)

    open fun onFinish() {

    }

    open fun onFailed(code: Int, message : String) {
        ToastUtils.showLong(ProductManager.context, message)
    }

    open fun onException(message: String) {
        ToastUtils.showLong(ProductManager.context, message)
    }

    override fun onComplete() {
        onFinish()
    }


}
