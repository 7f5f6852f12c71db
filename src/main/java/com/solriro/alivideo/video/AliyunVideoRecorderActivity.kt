package com.solriro.alivideo.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.aliyun.common.utils.StorageUtils
import com.aliyun.recorder.AliyunRecorderCreator
import com.aliyun.recorder.supply.AliyunIRecorder
import com.aliyun.recorder.supply.RecordCallback
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam
import com.solriro.alivideo.R
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.widget.ToolBarCompat
import com.solriro.alivideo.video.util.ToastUtils
import java.io.File

/**
 * Records one clip with the settings it is started with: the record button starts and stops, and
 * recording stops by itself at the maximum duration. A clip shorter than the minimum duration is
 * dropped; a long enough one is uploaded, and the screen closes with RESULT_OK and the video id.
 */
class AliyunVideoRecorderActivity : BaseActivity() {

    lateinit var param: AliyunSnapVideoParam
    lateinit var recorder: AliyunIRecorder
    lateinit var durationView: TextView
    lateinit var recordView: TextView

    private var recording = false
    private var clipDuration = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val autoStop = Runnable { stopRecord() }

    private val uploadHelper = VideoUploadHelper(this) { vid ->
        if (vid != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_VIDEO_ID, vid))
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_recorder
    }

    override fun initToolbar() {
        toolBarCompat = findViewById<ToolBarCompat>(R.id.toolbar)
        toolBarCompat?.setTitle(getString(R.string.video_record_title))?.setOnLeftClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        param = intent.getSerializableExtra(EXTRA_PARAM) as AliyunSnapVideoParam
        durationView = findViewById(R.id.tv_record_duration)
        recordView = findViewById(R.id.tv_record)
        recorder = AliyunRecorderCreator.getRecorderInstance(this)
        recorder.setCamera(param.cameraType)
        recorder.setRecordCallback(object : RecordCallback {
            override fun onComplete(validClip: Boolean, clipDuration: Long) {
                this@AliyunVideoRecorderActivity.clipDuration = if (validClip) clipDuration else 0
                durationView.text = getString(R.string.video_record_seconds, clipDuration / 1000f)
            }

            override fun onFinish(outputPath: String) {
                if (clipDuration < param.minDuration) {
                    ToastUtils.show(this@AliyunVideoRecorderActivity, getString(R.string.video_record_too_short))
                    File(outputPath).delete()
                } else {
                    uploadHelper.upload(outputPath, File(outputPath).name)
                }
            }

            override fun onError(errorCode: Int) {
                ToastUtils.show(this@AliyunVideoRecorderActivity, getString(R.string.video_record_failed))
            }
        })
        recordView.setOnClickListener {
            if (recording) stopRecord() else startRecord()
        }
    }

    private fun startRecord() {
        val output = File(StorageUtils.getCacheDirectory(this), "video" + File.separator + System.currentTimeMillis() + ".mp4")
        output.parentFile?.mkdirs()
        recorder.setOutputPath(output.absolutePath)
        recorder.startRecording()
        recording = true
        recordView.setText(R.string.video_record_stop)
        handler.postDelayed(autoStop, param.maxDuration.toLong())
    }

    private fun stopRecord() {
        handler.removeCallbacks(autoStop)
        recording = false
        recordView.setText(R.string.video_record_start)
        recorder.finishRecording()
    }

    override fun onResume() {
        super.onResume()
        recorder.startPreview()
    }

    override fun onPause() {
        if (recording) {
            stopRecord()
        }
        recorder.stopPreview()
        super.onPause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        recorder.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_PARAM = "snap_video_param"
        const val RESULT_VIDEO_ID = "video_id"

        @JvmStatic
        fun startRecordForResult(activity: Activity, requestCode: Int, param: AliyunSnapVideoParam) {
            val intent = Intent(activity, AliyunVideoRecorderActivity::class.java)
            intent.putExtra(EXTRA_PARAM, param)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
