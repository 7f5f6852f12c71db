/*
 * Singleton facade the host app drives: init stores a Context and VideoParam, then the other calls
 * open recording, album and attachment screens behind a runtime-permission check. Shared state
 * lives here, so screens and the host see the same attachment, videoParam and isPrivate.
 * Host-to-screen signals are one-way EventBus posts of DeleteEvent, BindSuccessEvent,
 * GetDataSuccessEvent and MaskTokenReGetSuccessEvent. Call init before setMaskToken or
 * setMaskTokenAndNotifyKeepOn, because videoParam is lateinit and reading it earlier throws.
 */
package com.solriro.alivideo.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam
import com.facebook.drawee.backends.pipeline.Fresco
import com.solriro.alivideo.R
import com.solriro.alivideo.bean.Attachment
import com.solriro.alivideo.bean.eventbus.BindSuccessEvent
import com.solriro.alivideo.bean.eventbus.DeleteEvent
import com.solriro.alivideo.bean.eventbus.GetDataSuccessEvent
import com.solriro.alivideo.bean.eventbus.MaskTokenReGetSuccessEvent
import com.solriro.alivideo.ui.activity.AttachmentActivity
import com.solriro.alivideo.video.AliyunVideoRecorderActivity
import com.solriro.alivideo.video.crop.MediaActivity
import com.solriro.alivideo.video.net.RetrofitManager
import com.solriro.alivideo.video.util.OnPermissionCallback
import com.solriro.alivideo.video.util.PermissionUtils
import com.solriro.alivideo.video.util.RxPermissionUtil
import com.solriro.alivideo.video.util.ToastUtils

import org.greenrobot.eventbus.EventBus

/**
 * The object holds a Context for the life of the process, and this only silences the lint warning
 * about that; passing an Activity to init keeps that Activity reachable.
 */
@SuppressLint("StaticFieldLeak")
object VideoManager {

    /**
     * Null until goToAttachmentActivity or setDataAndNotify stores a value; each call replaces the
     * previous one.
     */
    var attachment:Attachment? = null

    /**
     * Set by init and used as the Context for permission-denied toasts.
     */
    var context : Context? =null
    lateinit var videoParam:VideoParam

    /**
     * Starts true; nothing in this object reassigns it.
     */
    var isPrivate = true

    /**
     * Only stored here; this object never calls it.
     */
    var operationListener: OnOperationListener? = null

    const val PERMISSION_REQUEST_CODE = 1001
    /**
     * Holds the same four permissions that checkPermission and showOperationList pass inline.
     */
    var permission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Requests the whole array with PERMISSION_REQUEST_CODE only when the group check returns
     * false.
     */
    private fun askPermission(activity: Activity){
        if (!PermissionUtils.checkPermissionsGroup(activity, permission)) {
            PermissionUtils.requestPermissions(activity, permission, PERMISSION_REQUEST_CODE)
        }
    }

    /**
     * Runs block only on a true response; a denial shows a toast and drops block.
     */
    private fun checkPermission(activity: Activity,block:( )->Unit){
        RxPermissionUtil.requestPermission(activity, object : OnPermissionCallback<Boolean>(){
            override fun onResponse(response: Boolean) {
                if (response) {
                    block()
                }else{
                    ToastUtils.show(context,"为了功能的正常使用，请同意对应的权限")
                }
            }
        }, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }


    /**
     * Fixed recorder settings: 30000 and 2000 bound the clip duration, 25 frames per second, back
     * camera with flash off, beauty on at level 80, and H.264 hardware encoding. The request code
     * passed is 1.
     */
    internal fun gotoRecorder(activity: Activity) {
        AliyunRecorderCreator.getRecorderInstance(activity)
        AliyunVideoRecorderActivity.startRecordForResult(
            activity, 1, AliyunSnapVideoParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(0)
                .setRecordMode(2)
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.BACK)
                .setFlashType(FlashType.OFF)
                .setNeedClip(false)
                .setMaxDuration(30000)
                .setMinDuration(2000)
                .setMaxVideoDuration(30000)
                .setVideoQuality(VideoQuality.HD)
                .setGop(5)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setFrameRate(25)
                .setCropMode(VideoDisplayMode.FILL)
                .setSortMode(0)
                .build()
        )
    }

    /**
     * Lets the host report a delete result; subscribers get the success flag and the id in a
     * DeleteEvent.
     */
    fun deleteFinish(isSuccess:Boolean,id:String){
        EventBus.getDefault().post(DeleteEvent(isSuccess,id))
    }

    /**
     * The album flow uses different settings from the recorder: ratio 1 instead of 0, 30 instead
     * of 25 frames per second, SCALE instead of FILL, and a 15000 maximum instead of 30000.
     */
    fun goToALbumActivity(activity: Activity){
        checkPermission(activity){
            val intent = Intent(activity, MediaActivity::class.java)
            intent.putExtra("video_resolution", 3)
            intent.putExtra("video_ratio", 1)
            intent.putExtra("video_quality", VideoQuality.HD)
            intent.putExtra("video_gop", 5)
            intent.putExtra("video_framerate", 30)
            intent.putExtra("crop_mode", VideoDisplayMode.SCALE)
            intent.putExtra("min_crop_duration", 2000)
            intent.putExtra("min_video_duration", 2000)
            intent.putExtra("max_video_duration", 15000)
            intent.putExtra("sort_mode", 0)
            intent.putExtra("video_codec", VideoCodecs.H264_HARDWARE)
            activity.startActivity(intent)
        }
    }

    /**
     * Stores the attachment before starting the screen because the Intent carries no extras, so
     * the screen has to read it from this object.
     */
    fun goToAttachmentActivity(context: Context,attachment: Attachment){
        this.attachment = attachment
        context.startActivity(Intent(context,AttachmentActivity::class.java))
    }

    fun goToVideoActivity(activity: Activity){
        checkPermission(activity){
            gotoRecorder(activity)
        }
    }

    /**
     * Must run first. Fresco has to be initialized before any Drawee view inflates, and the
     * Retrofit reset runs only after the new VideoParam is stored.
     */
    fun init(c: Context, videoParam: VideoParam){
        context = c
        this.videoParam = videoParam

        RetrofitManager.getInstance().resetRetrofitService()
        Fresco.initialize(c)
    }

    fun notifyBindSuccess(){
        EventBus.getDefault().post(BindSuccessEvent())
    }

    /**
     * The attachment is assigned before the post, so subscribers handling GetDataSuccessEvent
     * already see the new value.
     */
    fun setDataAndNotify(attachment: Attachment){
        this.attachment = attachment

        EventBus.getDefault().post(GetDataSuccessEvent())
    }

    /**
     * Changes the shared VideoParam in place rather than replacing it.
     */
    fun setMaskToken(maskToken:String){
        videoParam.maskToken = maskToken
    }

    /**
     * The token is stored before MaskTokenReGetSuccessEvent is posted, so subscribers that resume
     * on the event read the new token.
     */
    fun setMaskTokenAndNotifyKeepOn(maskToken:String){
        this.setMaskToken(maskToken)

        EventBus.getDefault().post(MaskTokenReGetSuccessEvent())
    }

    /**
     * Maps dialog item indexes from R.array.operation_list: 0 and 1 only call the photo callbacks,
     * while 2 and 3 first request permissions. A null listener is allowed, any other index does
     * nothing, and the negative button just dismisses.
     */
    fun showOperationList(activity: Activity,onFunctionClickListener: OnFunctionClickListener?){


        AlertDialog.Builder(activity).setItems(R.array.operation_list) { _, option ->
            when(option){
                0 -> {
                    onFunctionClickListener?.onTakePhotoClick()
                }
                1 -> {
                    onFunctionClickListener?.onChooseFromPhotoAlbumClick()
                }
                2 -> {
                    // Same gate as checkPermission, but onTakeVideoClick fires only after the
                    // recorder has been launched; a denial fires no callback.
                    RxPermissionUtil.requestPermission(activity, object : OnPermissionCallback<Boolean>(){
                        override fun onResponse(response: Boolean) {
                            if (response) {
                                gotoRecorder(activity)
                                onFunctionClickListener?.onTakeVideoClick()
                            }else{
                                ToastUtils.show(context,"为了功能的正常使用，请同意对应的权限")
                            }
                        }
                    }, Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)

                }
                3 -> {
                    RxPermissionUtil.requestPermission(activity, object : OnPermissionCallback<Boolean>(){
                        override fun onResponse(response: Boolean) {
                            if (response) {
                                // Opens the album through goToMedia rather than the extras-filled
                                // Intent that goToALbumActivity builds.
                                MediaActivity.goToMedia(activity)
                                onFunctionClickListener?.onChooseFromVideoAlbumClick()
                            }else{
                                ToastUtils.show(context,"为了功能的正常使用，请同意对应的权限")
                            }
                        }
                    }, Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }

        }
            .setNegativeButton("取消",null).show()
    }


}
