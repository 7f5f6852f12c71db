/*
 * Takes one screenshot through MediaProjection and passes it to FeedbackActivity. onCreate
 * requests capture permission and prepares a screen-sized ImageReader. Once permission is granted,
 * onActivityResult mirrors the display into the reader, waits 200 ms, grabs the latest frame and
 * then releases the display and projection. A denial, a missing frame or the back key each open
 * FeedbackActivity without an image, success opens it with the saved file, and every one of these
 * paths finishes this activity.
 */
package net.zennelia.admin.module.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.WindowManager
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.FileUtil

class TransparentEmptyActivity : BaseActivity() {
    var mScreenDensity: Int = 0
    /**
     * Screen size is read once at construction, and both the reader and the virtual display use
     * it.
     */
    private var mWindowWidth  = AndroidUtil.getScreenWidth(AppInitHelper.appContext)
    private var mWindowHeight  = AndroidUtil.getScreenHeight(AppInitHelper.appContext)
    private lateinit var mImageReader: ImageReader
    private lateinit var  mediaProjectionManager: MediaProjectionManager

    override fun getLayoutId(): Int {
        return R.layout.activity_transparent_empty
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode only, and any non-OK result opens feedback without a screenshot.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data!!)
                val virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", mWindowWidth, mWindowHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.surface, null, null);
                // The 200 ms delay lets the mirrored display deliver a frame before it is read,
                // and the display and projection are released right after.
                Handler().postDelayed({
                    startCapture()
                    virtualDisplay.release()
                    mediaProjection.stop()
                }, 200)
            }
            else -> {
                FeedbackActivity.startFeedBackActivity(this)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locks portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), RESULT_CODE)
        // The reader holds up to 2 RGBA frames at screen size.
        mImageReader = ImageReader.newInstance(mWindowWidth, mWindowHeight, PixelFormat.RGBA_8888, 2)
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm!!.defaultDisplay.getMetrics(metrics)
        mScreenDensity = metrics.densityDpi
    }

    private fun startCapture() {
        // With no frame ready, feedback opens without an image.
        val image = mImageReader.acquireLatestImage() ?: run {
            FeedbackActivity.startFeedBackActivity(this)
            finish()
            return
        }
        val width = image.width
        val height = image.height
        val planes = image.planes
        val buffer = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowStride = planes[0].rowStride
        // The row stride can exceed the visible pixels, so the bitmap is widened to fit the
        // padding. For example, width 1080, pixelStride 4 and rowStride 4352 give 32 padding bytes
        // and a bitmap width of 1080 + 8 = 1088.
        val rowPadding: Int = rowStride - pixelStride * width
        val bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)

        val byteArray = FileUtil.Bitmap2Bytes(bitmap)
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = true
        option.inSampleSize = 2
        // inJustDecodeBounds ends as false, so the decode returns real pixels with inSampleSize 2,
        // roughly halving each side (1088×2340 becomes 544×1170).
        option.inJustDecodeBounds = false
        val sampledBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray!!.size, option)
        val file = FileUtil.bitmapToFile(mContext, sampledBitmap)
        // The sampled bitmap is written to a file and then scaled again with the camera flag set.
        val path = FileUtil.scaleImage(mContext, file, System.currentTimeMillis().toString(), true)
        image.close()
        FeedbackActivity.startFeedBackActivity(this, path)
        finish()
    }

    companion object {
        /**
         * Request code for the screen-capture permission intent.
         */
        const val RESULT_CODE = 1
    }

    override fun onBackPressed() {
        // Back still opens feedback, without a screenshot, before the normal back handling.
        FeedbackActivity.startFeedBackActivity(this)
        super.onBackPressed()
    }
}
