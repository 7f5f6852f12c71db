/*
 * Crops an image for a caller that starts it with startCrop, passing the source and destination
 * paths as extras plus a request code. onCreate reads the paths and loads the source into the crop
 * view. If loading throws NullPointerException, it shows a toast and closes. The toolbar's
 * right-side action clips the view and writes the result as a JPEG to the output path. It then
 * returns RESULT_OK with a file Uri, or RESULT_CANCELED if the write failed.
 */
package net.zennelia.admin.module.more.card

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View

import butterknife.BindView

import com.github.cropbitmap.LikeQQCropView

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.widget.toolbar.DKToolbar

class CropActivity : BaseActivity() {

    private var inputPath = ""//原图路径
    private var outputPath = ""//裁剪后输出路径
    /**
     * Set by saveBitmapFile and read right after it by the toolbar handler to choose the result.
     */
    private var bitmapSaved = false

    @BindView(R.id.likeView)
    lateinit var likeQQCropView: LikeQQCropView
    @BindView(R.id.dk_toolbar)
    lateinit var mDKToolbar: DKToolbar

    override fun getLayoutId(): Int {
        return R.layout.activity_crop
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        // Must run before setBitmapForWidth below, which reads inputPath.
        handleIntentData()
        // 圆角效果
        likeQQCropView.setRadius(0f)
        // 设置要裁剪的图片
        try {
            likeQQCropView.setBitmapForWidth(inputPath, 1080)
        } catch (e: NullPointerException) {
            toast("图片错误，请换张图重试")
            finish()
        }
    }

    private fun handleIntentData() {
        val extras = intent.extras
        if (extras != null) {
            // A missing key makes getString return null, and toString turns that into the text
            // "null". With no extras at all, both paths stay empty.
            inputPath = extras.getString(INPUT_PATH).toString()
            outputPath = extras.getString(OUTPUT_PATH).toString()
        }
    }

    private fun saveBitmapFile(bitmap: Bitmap) {
        val file = File(outputPath)//将要保存图片的路径
        // Reset so that a failed write is not hidden by an earlier successful one.
        bitmapSaved = false
        try {
            // use closes the stream even when compress or flush throws.
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
            }
            // Reached only when the write finished without an IOException.
            bitmapSaved = true
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun setupToolbar() {
        mDKToolbar.setRightTextListener(View.OnClickListener { v ->
            //裁剪图片并保存
            val bitmap = likeQQCropView.clip()
            saveBitmapFile(bitmap)
            if (!bitmapSaved) {
                toast("图片保存失败")
                setResult(Activity.RESULT_CANCELED)
                finish()
                return@OnClickListener
            }
            val data = Intent()
            // The returned Uri points at the file just written to outputPath.
            data.data = Uri.fromFile(File(outputPath))
            setResult(Activity.RESULT_OK, data)
            finish()
        })
    }

    companion object {
        val INPUT_PATH = "input_path"
        val OUTPUT_PATH = "output_path"

        /**
         * 跳转到裁剪页面
         */
        fun startCrop(context: Activity, requestCode: Int, inputPath: String, outputPath: String) {
            val intent = Intent(context, CropActivity::class.java)
            val bundle = Bundle()
            bundle.putString(INPUT_PATH, inputPath)
            bundle.putString(OUTPUT_PATH, outputPath)
            intent.putExtras(bundle)
            // The crop result comes back to the caller's onActivityResult under this requestCode.
            context.startActivityForResult(intent, requestCode)
        }
    }
}
