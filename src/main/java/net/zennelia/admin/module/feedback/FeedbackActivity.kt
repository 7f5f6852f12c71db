/*
 * Collects a feedback message, shows an optional image beside it, and submits the message text to
 * the user service. The starting image arrives as a sticky bus event posted by
 * startFeedBackActivity and is stored in imgFile. The image can then be replaced from the camera
 * or album, viewed or deleted through a chooser dialog, and camera results come back through
 * onActivityResult. The toolbar's right text acts as the submit button and is enabled only while
 * the trimmed text is non-empty. Leaving goes through a confirmation dialog, and onDestroy deletes
 * the image file from disk.
 */
package net.zennelia.admin.module.feedback

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import butterknife.BindView
import com.solriro.common.fresco.widget.FrescoImageView
import com.zhihu.matisse.Matisse
import java.io.File
import kotlin.jvm.JvmStatic
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.base.callback.OnSimpleNonPorgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.FileUtil
import net.zennelia.admin.util.MatisseHelper
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.widget.toolbar.DKToolbar
import net.zennelia.lib.core.bean.Response

class FeedbackActivity : BaseActivity() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.image)
    lateinit var image: FrescoImageView

    @BindView(R.id.content)
    lateinit var content: EditText
    /**
     * Current image. It is set by the sticky event or a camera result and cleared by
     * deleteImgFile, and freshImage and showChoose read it.
     */
    var imgFile: File? = null
    /**
     * Records whether the last pick came from the camera (true) or the album (false), and
     * onActivityResult passes it to scaleImage.
     */
    var takePhoto = true
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler?.uploadJournal()
        initClick()
        // Submit starts disabled, and the watcher below re-enables it once real text exists.
        toolbar.getRightTextView().isEnabled = false
        content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank input such as "   " trims to empty and keeps submit disabled, while " ok "
                // enables it.
                toolbar.getRightTextView().isEnabled = s.toString().trim().isNotEmpty()
            }
        })
        toolbar.getRightTextView().setOnClickListener {
            feedBack(
                content.text.toString()
            )
        }
        toolbar.setOnLeftClickListener { v: View? -> onBackPressed() }
        // Shows the handed-over image if one arrived, otherwise the camera placeholder.
        freshImage()

        AndroidUtil.showKeyBoard(content)
    }

    override fun onReceiveStickyEvent(rxEventType: Int, baseEvent: BaseEventSticky<*>) {
        // 219: image file handed over by startFeedBackActivity
        if (rxEventType == Event.EVENT_SHAKE_TO_FEED_BACK) {
            // The nullable cast lets an event posted without a file clear imgFile to null.
            imgFile = baseEvent.data as File?
        }
    }

    /**
     * Builds the request from the fixed type 1 and data "1.0" plus the given text, and only a
     * successful response thanks the user and closes the screen.
     */
    private fun feedBack(content: String) {
        val builder = ParamsBuilder()
        builder.put("type", 1).put("content", content)
        builder.put("data", "1.0")
        Zennelia.getInstance().user().feedback(builder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnSimpleNonPorgressRequestCallback<Response>() {
                override fun onResponse(response: Response) {
                    toast(R.string.thanks_feedback)
                    finish()
                }

            })
    }

    private fun initClick() {
        image.setOnClickListener { v: View? -> showChoose() }
    }

    private fun freshImage() {
        if (imgFile != null) {
            image.loadView(Uri.fromFile(imgFile), R.mipmap.camera_small)
        } else {
            image.setImageResource(R.mipmap.camera_small)
        }
    }

    private fun showChoose() {
        val items: Array<CharSequence>
        // Preview and delete are offered only when an image exists on disk.
        items = if (imgFile != null && imgFile!!.exists()) {
            arrayOf(
                getString(R.string.Camera),
                getString(R.string.Product_albumsImport),
                getString(R.string.public_lookOver),
                getString(R.string.Option_detail_delete)
            )
        } else {
            arrayOf(getString(R.string.Camera), getString(R.string.Product_albumsImport))
        }
        val builder = AlertDialog.Builder(mContext)
        // which is the position in items, so 2 (preview) and 3 (delete) can only be chosen when
        // the four-item list was built.
        builder.setItems(items) { dialog: DialogInterface?, which: Int ->
            when (which) {
                0 -> {
                    takePhoto = true
                    // 11111 is the request code that onActivityResult matches.
                    MatisseHelper.takePhoto(this@FeedbackActivity, 11111)
                }
                1 -> {
                    takePhoto = false
                    MatisseHelper.toMatisse(mContext, 1)
                }
                3 -> {
                    deleteImgFile()
                    // Redraws so the placeholder replaces the deleted image.
                    freshImage()
                }
                2 -> {
                    val paths: MutableList<String> = mutableListOf()
                    if (imgFile != null && imgFile!!.path != null) {
                        paths.add(imgFile!!.path)
                    }
                    // The browser gets a list with at most the one current image path, opened at
                    // index 0.
                    FlutterJumpHelper.jumpImageBrowser(mContext, paths, "", 0)
                }
            }
        }
        builder.setNegativeButton(R.string.public_cancel, null)
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request 11111 are processed, and the first returned Uri is
        // used.
        if (resultCode == Activity.RESULT_OK && requestCode == 11111) {
            val uris = Matisse.obtainResult(data)
            if (uris == null || uris.isEmpty()) {
                return
            }
            var path = FileUtil.getRealPathFromUri(mContext, uris[0])
            if (TextUtils.isEmpty(path)) {
                // Falls back to a second path lookup when the first gives an empty path.
                path = FileUtil.getMatisseCaptureFilePath(mContext, uris[0])
            }
            // Stores a scaled copy named with the current millisecond time, so each capture gets a
            // new name.
            imgFile =
                FileUtil.scaleImage(mContext, File(path), System.currentTimeMillis().toString(), takePhoto)
            freshImage()
        }
    }

    override fun onDestroy() {
        // Removes the image file before the activity is torn down.
        deleteImgFile()
        super.onDestroy()
    }

    private fun deleteImgFile() {
        if (imgFile != null) {
            if (imgFile!!.exists()) {
                imgFile!!.delete()
                imgFile = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Back never leaves directly and finishes only through the dialog's give-up button.
     */
    override fun onBackPressed() {
        showTipDialog()
    }

    private fun showTipDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(mContext)
        builder.setTitle(R.string.system_quit_feedback_tips).setMessage(R.string.system_quit_feedback_tips)
            .setNegativeButton(R.string.system_continue_edit, null)
            .setPositiveButton(R.string.Login_Apply_giveup) { dialog: DialogInterface?, which: Int -> finish() }
            .show()
    }

    companion object {
        @JvmStatic
        fun startFeedBackActivity(context: Context, file: File? = null) {
            // The event is posted sticky before the start so that it is still waiting when the new
            // activity subscribes.
            RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_SHAKE_TO_FEED_BACK, file))
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
