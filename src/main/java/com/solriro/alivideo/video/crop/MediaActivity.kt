package com.solriro.alivideo.video.crop

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.aliyun.common.utils.StorageUtils
import com.solriro.alivideo.R
import com.solriro.alivideo.ui.base.BaseActivity
import com.solriro.alivideo.ui.widget.ToolBarCompat
import com.solriro.alivideo.video.VideoUploadHelper
import com.solriro.alivideo.video.util.ToastUtils
import java.io.File

/**
 * Picks a video from the album and uploads it when its length lies between min_video_duration and
 * max_video_duration (milliseconds, from the Intent). Cancelling the album, a video out of those
 * bounds or a finished upload closes the screen.
 */
class MediaActivity : BaseActivity() {

    private var minDuration = DEFAULT_MIN_DURATION
    private var maxDuration = DEFAULT_MAX_DURATION

    private val uploadHelper = VideoUploadHelper(this) { vid ->
        if (vid != null) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_media
    }

    override fun initToolbar() {
        toolBarCompat = findViewById<ToolBarCompat>(R.id.toolbar)
        toolBarCompat?.setTitle(getString(R.string.video_media_title))?.setOnLeftClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        minDuration = intent.getIntExtra("min_video_duration", DEFAULT_MIN_DURATION)
        maxDuration = intent.getIntExtra("max_video_duration", DEFAULT_MAX_DURATION)
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            pick.type = "video/*"
            startActivityForResult(pick, REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_PICK != requestCode) {
            return
        }
        val uri = data?.data
        if (Activity.RESULT_OK != resultCode || uri == null) {
            finish()
            return
        }
        val duration = readDuration(uri)
        when {
            duration < 0 -> ToastUtils.show(this, getString(R.string.video_media_unreadable))
            duration < minDuration -> ToastUtils.show(this, getString(R.string.video_media_too_short))
            duration > maxDuration -> ToastUtils.show(this, getString(R.string.video_media_too_long))
            else -> {
                val file = copyToCache(uri)
                if (file != null) {
                    uploadHelper.upload(file.absolutePath, file.name)
                    return
                }
                ToastUtils.show(this, getString(R.string.video_media_unreadable))
            }
        }
        finish()
    }

    /**
     * In milliseconds; -1 when the video cannot be read.
     */
    private fun readDuration(uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(this, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1
        } catch (e: RuntimeException) {
            -1
        } finally {
            retriever.release()
        }
    }

    /**
     * The uploader reads a file path, so the picked video is copied into the cache first.
     */
    private fun copyToCache(uri: Uri): File? {
        val file = File(StorageUtils.getCacheDirectory(this), "video" + File.separator + System.currentTimeMillis() + ".mp4")
        file.parentFile?.mkdirs()
        return try {
            val input = contentResolver.openInputStream(uri) ?: return null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val REQUEST_PICK = 2001
        private const val DEFAULT_MIN_DURATION = 2000
        private const val DEFAULT_MAX_DURATION = 15000

        fun goToMedia(activity: Activity) {
            activity.startActivity(Intent(activity, MediaActivity::class.java))
        }
    }
}
