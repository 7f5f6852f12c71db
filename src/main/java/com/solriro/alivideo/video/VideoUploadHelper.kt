package com.solriro.alivideo.video

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.eventbus.BindSuccessEvent
import com.solriro.alivideo.bean.eventbus.MaskTokenReGetSuccessEvent
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.video.bean.UpLoadMessage
import com.solriro.alivideo.video.bean.UploadMessageRequest
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.OnSimpleRequestCallback
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uploads one video for the recorder and album screens: asks the video service for an upload
 * auth, sends the file with the VOD client, hands the video id to VideoManager's operation
 * listener and waits until the host has bound it (BindSuccessEvent). A refused mask token goes to
 * maskTokenOverdue, and the auth is asked again when the host sets a new token. onDone gets the
 * video id, or null when the upload failed.
 */
class VideoUploadHelper(private val activity: BaseActivity, private val onDone: (String?) -> Unit) {

    private var path = ""
    private var title = ""
    private var videoId: String? = null
    private var uploading = false

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {
            if (a === activity && uploading) {
                uploading = false
                EventBus.getDefault().unregister(this@VideoUploadHelper)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
        }
    }

    fun upload(path: String, title: String) {
        if (uploading) {
            return
        }
        this.path = path
        this.title = title
        videoId = null
        uploading = true
        EventBus.getDefault().register(this)
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        activity.showProgress(activity.getString(R.string.video_uploading), false)
        requestUploadAuth()
    }

    private fun requestUploadAuth() {
        val request = UploadMessageRequest()
        request.title = title
        AppServiceManager.getPayService().getUploadMessage(request)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnSimpleRequestCallback<BaseResponse<UpLoadMessage>>() {
                override fun onResponse(response: BaseResponse<UpLoadMessage>) {
                    send(response.result)
                }

                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    // A token error waits for MaskTokenReGetSuccessEvent, unless nobody can renew it
                    if (BaseResponse.CODE_TOKEN_ERROR != code || VideoManager.operationListener == null) {
                        finish(null)
                    }
                }

                override fun onException(message: String) {
                    super.onException(message)
                    finish(null)
                }
            })
    }

    private fun send(message: UpLoadMessage) {
        val client = VODUploadClientImpl(activity.applicationContext)
        client.init(object : VODUploadCallback() {
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                client.setUploadAuthAndAddress(uploadFileInfo, message.uploadAuth, message.uploadAddress)
            }

            override fun onUploadSucceed(uploadFileInfo: UploadFileInfo) {
                val vid = message.videoId ?: ""
                videoId = vid
                val listener = VideoManager.operationListener
                if (listener == null) {
                    finish(vid)
                } else {
                    listener.onVideoUpLoad(vid, VideoManager.isPrivate)
                }
            }

            override fun onUploadFailed(uploadFileInfo: UploadFileInfo, code: String, message: String) {
                ToastUtils.show(activity, activity.getString(R.string.video_upload_failed) + " " + message)
                finish(null)
            }

            override fun onUploadTokenExpired() {
                ToastUtils.show(activity, activity.getString(R.string.video_upload_failed))
                finish(null)
            }
        })
        val vodInfo = VodInfo()
        vodInfo.title = title
        client.setTranscodeMode(false)
        client.addFile(path, vodInfo)
        client.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMaskTokenReGet(event: MaskTokenReGetSuccessEvent) {
        if (uploading && videoId == null) {
            requestUploadAuth()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindSuccess(event: BindSuccessEvent) {
        if (uploading && videoId != null) {
            finish(videoId)
        }
    }

    private fun finish(vid: String?) {
        if (!uploading) {
            return
        }
        uploading = false
        EventBus.getDefault().unregister(this)
        activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        activity.hidePorgress()
        onDone(vid)
    }
}
