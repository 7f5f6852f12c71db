/*
 * Turns an RxJava Observer of BaseResponse values into business callbacks. onNext stores the
 * response and sends it to onResponse or onFailed by its success check, and onError goes to
 * onException. Both onError and onComplete end in onFinish.
 */
package com.solriro.alivideo.video.net

import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.video.net.utils.NetUtils

import io.reactivex.Observer
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable

abstract class OnRequestCallback<T : BaseResponse<*>> : Observer<T> {


    /**
     * Set in onSubscribe, so reading it before subscription throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable

    var response: T? = null


    /**
     * 根据BaseResponse中的业务码判断是否成功
     * */
    fun isSuccess(): Boolean {
        // Returns false until onNext has stored a response.
        response?.let {
            return it.isSuccess()
        }
        return false
    }

    /**
     * 业务失败或网络不可用时触发
     * */
    abstract fun onFailed(code: Int, message: String)

    /**
     * 请求出错时触发，一般告知用户网络不可用或系统异常
     * */
    abstract fun onException(message: String)

    abstract fun onFinish()

    /**
     * 业务成功时触发
     * */
    abstract fun onResponse(response: T)

    override fun onError(e: Throwable) {
        e.printStackTrace()
        onException(e.message ?: "")
        onFinish()
    }

    override fun onNext(response: T) {
        this.response = response
        if (response.isSuccess())
            onResponse(response)
        else
            onFailed(response.code, response.message ?: "")
    }

    override fun onSubscribe(@NonNull d: Disposable) {
        disposable = d
        // Checks connectivity before the request runs. When offline it reports CODE_FAILED, calls
        // onFinish, then disposes the subscription.
        if (!NetUtils.isConnected(VideoManager.context)) {
            onFailed(BaseResponse.CODE_FAILED, "网络不可用")
            onFinish()
            d.dispose()
        }
    }

    override fun onComplete() {
        onFinish()
    }
}
