package com.solriro.alivideo.video.net

import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.video.util.ToastUtils

import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable

abstract class OnSimpleRequestCallback<T : BaseResponse<*>> : OnRequestCallback<T>() {

    override fun onFailed(code: Int, message: String) {
        // An expired token goes to the operation listener instead of a toast. If no listener is
        // set, nothing is shown.
        if (BaseResponse.CODE_TOKEN_ERROR == code) {
            VideoManager.operationListener?.maskTokenOverdue()
        } else {
            ToastUtils.show(VideoManager.context, message)
        }
    }

    override fun onException(message: String) {
        ToastUtils.show(VideoManager.context, message)
    }

    override fun onSubscribe(@NonNull d: Disposable) {
        super.onSubscribe(d)
    }

    override fun onFinish() {}

}
