/*
 * Base RxJava observer for requests: it keeps the disposable and last value, passes items to
 * onResponse, and sends errors to a journal upload and then onException. onError and onComplete
 * both end in onFinish, so it runs once per terminal event, and never if the stream is disposed
 * first.
 */
package net.zennelia.admin.base.callback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import net.zennelia.admin.App
import net.zennelia.admin.helper.JournalHelper
import net.zennelia.admin.util.ToastUtils
import net.zennelia.lib.core.bean.UploadJournalType

abstract class BaseRequestCallback<T> : Observer<T> {
    var response: T? = null
    lateinit var disposable: Disposable
        private set

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        val msg = e.message
        JournalHelper.postJournalToService(e.toString(), UploadJournalType.JOURNAL_NET.key)
        onException(msg ?: "")
        onFinish()
    }

    override fun onNext(t: T & Any) {
        response = t
        onResponse(t)
    }

    override fun onComplete() {
        onFinish()
    }

    abstract fun onResponse(t: T)

    open fun onFinish() {

    }

    open fun onException(errmsg: String) {
        ToastUtils.showLong(App.context, errmsg)
    }


    /**
     * Not called here; subclasses call it for unsuccessful responses and missing network.
     */
    open fun onFailed(code: Int, errmsg: String) {
        ToastUtils.showLong(App.context, errmsg)
    }
}
