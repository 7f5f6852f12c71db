/*
 * Runs a demo screen whose buttons open the attachment, playback and operation-menu screens, and
 * reacts to upload events reported by VideoManager. onCreate first may send the user to the
 * all-files-access settings page, then binds the views, configures the hidden player view, and
 * registers an OnOperationListener with VideoManager. When an upload is reported, a background
 * thread waits one second and pushes fresh list data. Separately, getPlayAuth fetches a play auth
 * for PlayParameter.VID and writes it into the shared PlayParameter.AUTH before calling play. The
 * activity also implements OnFunctionClickListener itself, but the operation menu opened from
 * onCreate is given its own separate listener.
 */
package com.solriro.alivideo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.aliyun.common.utils.StorageUtils
import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam
import com.solriro.alivideo.manager.OnFunctionClickListener
import com.solriro.alivideo.manager.OnOperationListener
import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.manager.VideoParam
import com.solriro.alivideo.ui.activity.AttachmentActivity
import com.solriro.alivideo.ui.activity.PlayActivity
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.video.AliyunVideoRecorderActivity
import com.solriro.alivideo.video.domain.AppServiceManager
import com.solriro.alivideo.video.domain.bean.PlayAuthBean
import com.solriro.alivideo.video.net.BaseResponse
import com.solriro.alivideo.video.net.OnSimpleRequestCallback
import com.solriro.alivideo.video.net.utils.RxUtils
import com.solriro.alivideo.video.player.constants.PlayParameter
import com.solriro.alivideo.video.player.theme.Theme
import com.solriro.alivideo.video.player.widget.AliyunVodPlayerView
import com.solriro.alivideo.video.util.L
import com.solriro.alivideo.video.util.PermissionUtils
import java.io.File
import kotlin.concurrent.thread

class MainActivity : BaseActivity(), OnFunctionClickListener {
    lateinit var textView: TextView

    lateinit var videoView: AliyunVodPlayerView
    lateinit var playTextVIew: TextView
    val TAKE_PIC_CODE = 0x6f
    internal var permission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @SuppressLint("CheckResult")
    private fun getPlayAuth() {
        L.e("getPlayAuth")
        AppServiceManager.getPayService()
                .getPlayVideoAuth(PlayParameter.VID)
                .compose<BaseResponse<PlayAuthBean>>(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<BaseResponse<PlayAuthBean>>() {
                    override fun onResponse(json: BaseResponse<PlayAuthBean>) {
                        // The auth goes into shared static state rather than being passed as an
                        // argument, so it must be stored before play is called; any later reader
                        // of PlayParameter.AUTH sees this latest value.
                        PlayParameter.AUTH = json.result.playAuth

                        play()
                    }

                })
    }

    internal lateinit var effectDirs: Array<String?>

    /**
     * Builds effectDirs from the entries of the filter folder under the app cache's video
     * directory, with a leading null slot. For example, two entries a and b give an array of size
     * 3: null, then filter/a, then filter/b.
     */
    private fun initAssetPath() {
        var cacheDir: File? = StorageUtils.getCacheDirectory(this)
        cacheDir = File(cacheDir!!.absolutePath + File.separator + "video" + File.separator)
        val downloadDir = File(cacheDir, "filter")
        val list = downloadDir.list()
        var path: String
        // When the folder is missing or empty, list is null or empty and effectDirs is not
        // assigned here.
        if (list != null && list.isNotEmpty()) {
            effectDirs = arrayOfNulls(list.size + 1)
            effectDirs[0] = null
            for (i in list.indices) {
                path = downloadDir.path + "/" + list[i]
                effectDirs[i + 1] = path

            }
        }
    }
    /**
     * Dereferences the lateinit videoView, so it may only run after onCreate has assigned that
     * field.
     */
    private fun initPlayer() {
        videoView.setKeepScreenOn(true)
        //自定义缓存路径
        val sd = Environment.getExternalStorageDirectory()
        // The cache folder sits directly under the external storage root, so writing there depends
        // on the storage access requested in onCreate.
        val path = sd.absolutePath + "/test_save_cache"
        //设置缓存
        videoView.setPlayingCache(false, path, 60 * 60, 300)
        videoView.setTheme(Theme.Blue)
        videoView.setAutoPlay(true)
        videoView.enableNativeLog()
    }
    private fun initRecorder() {
        initAssetPath()
        AliyunRecorderCreator.getRecorderInstance(this)
        AliyunVideoRecorderActivity.startRecordForResult(this, 1,
                AliyunSnapVideoParam.Builder()
                        .setResolutionMode(3)//视频分辨率
                        .setRatioMode(1)//视频分辨率比例
                        .setRecordMode(2)
                        .setBeautyLevel(80) //美颜度
                        .setBeautyStatus(true)//美颜开关
                        .setCameraType(CameraType.BACK)//前后摄像头
                        .setFlashType(FlashType.OFF)//闪光灯
                        .setNeedClip(true) //录制后可编辑
                        .setMaxDuration(15000) //最大录制时间
                        .setMinDuration(300)//最小录制时间
                        .setVideoQuality(VideoQuality.HD) //视频质量
                        .setGop(5)//视频关键帧间隔
                        .setVideoCodec(VideoCodecs.H264_HARDWARE)//硬编
                        .setFrameRate(25) //视频帧率
                        .setCropMode(VideoDisplayMode.FILL)
                        .setSortMode(0)
                        .build())

    }

    /**
     * Returns true only when it has just opened the all-files-access settings screen, which
     * happens on API 30 or newer when that access is missing. On older versions, or when access is
     * already granted, it does nothing and returns false.
     */
    private fun requestExternalStorage(context: Context): Boolean {
        //判断系统版本大于Android R时，跳转页面去申请权限，如果R以下版本则不处理 Build.VERSION_CODES.R
        if (Build.VERSION.SDK_INT >= 30) {
            //判断是否有管理所有的文件的权限，如果没有跳转去获取
            if (!Environment.isExternalStorageManager()) {
                //跳转系统设置页去处理单独给应用app添加文件存储权限
                val intent = Intent(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                context.startActivity(intent)
                return true
            }
        }
        return false
    }

    private fun askPermission() {
        val b = PermissionUtils.checkPermissionsGroup(this, permission)
        if (!b) {
            PermissionUtils.requestPermissions(this, permission, 1001)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is ignored, so setup continues while the settings screen is shown on top.
        requestExternalStorage(this)
        textView = findViewById(R.id.tv_recorder)

        textView.setOnClickListener {
            // Relaunches this activity's own intent with FLAG_ACTIVITY_SINGLE_TOP. Because this
            // activity is already on top, Android reuses the existing instance instead of stacking
            // a new one, and then AttachmentActivity opens above it.
            startActivity(Intent(getIntent()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            startActivity(Intent(this, AttachmentActivity::class.java))}


        findViewById<TextView>(R.id.tv_black).setOnClickListener {
            // Reinitialises VideoManager with the BLACK_AIR theme before opening
            // AttachmentActivity; tv_recorder opens the same screen without doing this. The elvis
            // throw makes a null VideoApplication.context fail at once instead of being passed
            // into init.
            VideoManager.init(VideoApplication.context ?: throw NullPointerException(), VideoParam.Builder().setTheme(com.solriro.alivideo.manager.Theme.BLACK_AIR).build());
            startActivity(Intent(this, AttachmentActivity::class.java))
        }
        videoView = findViewById(R.id.video_view)
        // The player view starts hidden, and nothing in this class makes it visible again.
        videoView.visibility=View.GONE
        playTextVIew = findViewById(R.id.tv_play)
        playTextVIew.setOnClickListener {
            startActivity(Intent(this, PlayActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_operation).setOnClickListener {
            // This anonymous listener replaces the activity's own OnFunctionClickListener for this
            // menu, so a photo click here navigates via VideoManager rather than reaching the
            // logging handler further down.
            VideoManager.showOperationList(this,object :OnFunctionClickListener{
                override fun onTakePhotoClick() {
                    VideoManager.goToVideoActivity(this@MainActivity)
                }

                override fun onTakeVideoClick() {
                    TODO("not implemented")
                }

                override fun onChooseFromPhotoAlbumClick() {
                    VideoManager.goToALbumActivity(this@MainActivity)
                }

                override fun onChooseFromVideoAlbumClick() {
                    TODO("not implemented")
                }
            })
        }
        // Called only after videoView has been assigned a few lines above, because initPlayer
        // dereferences it.
        initPlayer()
        VideoManager.setOperationListener(object : OnOperationListener{
            override fun maskTokenOverdue() {
                L.e("maskTokenOverdue")
                VideoManager.setMaskTokenAndNotifyKeepOn("YOUR_MASK_TOKEN")
            }

            override fun onVideoUpLoad( vid:String,isPrivate:Boolean) {
                // The refresh runs on a new thread, so the one-second sleep does not block the UI
                // thread; setDataAndNotify is therefore called off the main thread. getPlayAuth
                // below starts immediately without waiting for it.
                thread{
                    //更新列表
                    Thread.sleep(1000)
                    VideoManager.setDataAndNotify(TestDataUtils.getNewData())
                }
                getPlayAuth()
            }
        })
    }

    private fun play() {
    }

    /**
     * Supplies the layout this activity shows; the findViewById calls in onCreate expect the ids
     * tv_recorder, tv_black, video_view, tv_play and tv_operation to exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initToolbar() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun upload(){
        val uploader  = VODUploadClientImpl(applicationContext)
        uploader.init(object : VODUploadCallback(){
            override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
                //设置上传凭证和上传地址
                uploader.setUploadAuthAndAddress(uploadFileInfo,
                        "YOUR_UPLOAD_AUTH",
                        "YOUR_UPLOAD_ADDRESS")
            }

            override fun onUploadSucceed(uploadFileInfo: UploadFileInfo) {
            }

            override fun onUploadFailed(uploadFileInfo: UploadFileInfo, code: String, message: String) {
            }

            override fun onUploadProgress(uploadFileInfo: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
            }

            override fun onUploadRetry(code: String, message: String) {
            }

            override fun onUploadRetryResume() {
            }

            override fun onUploadTokenExpired() {
            }

        })
        val vodInfo = VodInfo()
        vodInfo.title = "标题"
        vodInfo.desc = "描述."
        uploader.setTranscodeMode(false)//关闭转码
        uploader.addFile("文件地址", vodInfo)
        uploader.start()
    }

    /**
     * Only logs the request and result codes; the returned Intent is not read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.e("MainActivity requestCode  $requestCode resultCode $resultCode")
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The activity's own photo-click handler only logs, because the operation menu in onCreate is
     * wired to a separate listener.
     */
    override fun onTakePhotoClick() {
        L.e("onTakePhotoClick")
    }

    override fun onTakeVideoClick() {
        TODO("not implemented")
    }

    override fun onChooseFromPhotoAlbumClick() {
        TODO("not implemented")
    }

    override fun onChooseFromVideoAlbumClick() {
        TODO("not implemented")
    }
}
