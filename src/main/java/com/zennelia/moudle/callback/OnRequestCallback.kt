/*
 * Adds response-level success checking to BaseRequestCallback. Items whose isSuccess flag is true
 * go to onResponse, and all others go to onFailed with the server's code and message. It also
 * reports a failure as soon as the subscription starts if no network connection is available.
 */
package com.zennelia.moudle.callback

import com.zennelia.ProductManager
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.Response
import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.utils.NetUtils

import io.reactivex.disposables.Disposable

/**
 * <pre>
 *     desc  : 用于网络请求的callback，内部处理请求成功和失败
 * </pre>
 */
abstract class OnRequestCallback<T : Response> :
    BaseRequestCallback<T>() {
    override fun onSubscribe(d: Disposable) {
        // Called first so that the disposable field is set before any failure is reported.
        super.onSubscribe(d)
        //网络连接不可用
        if (!NetUtils.isConnected(ProductManager.context)) {
            onFailed(BaseResponse.CODE_FAILED, ProductManager.context!!.getString(R.string.network_unavailable))
        }
    }

    override fun onNext(response: T) {
        if (response.isSuccess) {
            onResponse(response)
        } else {
            // A null server message reaches onFailed as an empty string.
            onFailed(response.code, response.message ?: "")
        }
    }
}
