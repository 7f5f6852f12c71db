/*
 * Shows an activity pop-up whose image, two buttons and their actions come from the activity's
 * admin config. The pop-up appears only when the activity asks for reminding and its version is
 * newer than the one stored for the current staff id. Construction captures the activity version.
 * onCreate fills the views and records each button's action string. A click dismisses the dialog
 * and then hands that string to handlerAction, where "noremind" writes back the version that later
 * show calls compare against.
 */
package net.zennelia.admin.module.main

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import com.pellavo.lib.logger.Logger

import kotlin.jvm.JvmOverloads

import net.zennelia.admin.R
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.base.BaseDialog
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.CrashReportUtil
import net.zennelia.admin.util.DensityUtil
import net.zennelia.admin.util.emptyFragment.ShareConfig
import net.zennelia.admin.util.emptyFragment.ShareController
import net.zennelia.admin.util.emptyFragment.WebShareControllConfig
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.Activity

class ActivityDialog @JvmOverloads constructor(
        val mContext: Context,
        val activity: Activity,
        theme: Int = 0
) : BaseDialog(mContext, theme) {

    /**
     * Computed once at construction and used as both the x and y radius of the single rounded
     * corner on each button.
     */
    private var roundRadius = DensityUtil.dip2px(mContext, 10F)

    /**
     * Filled by initViews from the config buttons. These stay null when a button is absent, so
     * that button's click only dismisses.
     */
    private var leftBtnAction: String? = null
    private var rightBtnAction: String? = null
    /**
     * Set only from the right button's url. A "url" action on the left button therefore opens this
     * same address, or does nothing when there is no right button or its url is null.
     */
    private var activityUrl: String? = null
    private var newestVersion: Int? = activity.activityVersion
    private var mTitle: String? = null
    private var imgUrl: String = ""

    private fun changedViewBGShape(view: View, color: Int, cornerRadii: FloatArray) {
        val gd = GradientDrawable()
        gd.setColor(color)
        gd.cornerRadii = cornerRadii
        ViewCompat.setBackground(view, gd)
    }

    /**
     * Action strings not listed here have no effect. "know" has nothing to do beyond the dismiss
     * the click already did.
     */
    private fun handlerAction(action: String) {
        when (action) {
            "url" -> {
                activityUrl?.let {
                    context.startActivity(NWebActivity.viewUrl(context, mTitle ?: context.getString(R.string.app_name), it))
                }
            }
            "know" -> {

            }

            "share" -> {
                // Sharing needs a FragmentActivity context; with any other context the click just
                // closes the dialog. The same image address serves as both thumbnail and full
                // image.
                if (mContext is FragmentActivity) {
                    ShareController(mContext, WebShareControllConfig())
                            .share(ShareConfig.Builder()
                                    .setShareTypes(SDKHelper.shareWXType)
                                    .setImgThumbUrl(imgUrl)
                                    .setImgUrl(imgUrl)
                                    .setShareChannel(SDKHelper.imageShareChannel)
                                    .build())

                }
            }
            "noremind" -> {
                // remembers the current version so this activity is not shown again
                newestVersion?.let {
                    DataManager.getInstance().setLocalActivityVersion(DataManager.getInstance().environment.staffId.toString(), it.toString())
                }
            }
        }
    }

    private fun initViews() {
        // Without an admin config, the layout's own image and button texts stay, and both buttons
        // only dismiss.
        activity.adminConfig?.let {
            imgUrl = it.img
            mTitle = it.title
            (findViewById<FrescoImageView>(R.id.fiv_pic)).loadView(it.img)

            it.leftButton?.let {
                findViewById<Button>(R.id.btn_cancel).text = it.title
                if (it.wordColor != null)
                    // When a color object is present, each of r, g and b is unwrapped with !!, so
                    // a null component throws here.
                    findViewById<Button>(R.id.btn_cancel).setTextColor(Color.rgb(
                            it.wordColor!!.r!!,
                            it.wordColor!!.g!!,
                            it.wordColor!!.b!!
                    ))
                // only the bottom-left corner is rounded
                if (it.bdColor != null)
                    // The eight values are x/y radius pairs for top-left, top-right, bottom-right
                    // and bottom-left. Indices 6 and 7 select the bottom-left corner, and the
                    // right button uses indices 4 and 5.
                    changedViewBGShape(findViewById<Button>(R.id.btn_cancel), Color.rgb(
                            it.bdColor!!.r!!,
                            it.bdColor!!.g!!,
                            it.bdColor!!.b!!
                    ), floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, roundRadius.toFloat(), roundRadius.toFloat()))
                leftBtnAction = it.action
            }
            it.rightButton?.let {
                findViewById<Button>(R.id.btn_confirm).text = it.title
                activityUrl = it.url
                if (it.wordColor != null)
                    findViewById<Button>(R.id.btn_confirm).setTextColor(Color.rgb(
                            it.wordColor!!.r!!,
                            it.wordColor!!.g!!,
                            it.wordColor!!.b!!
                    ))
                // only the bottom-right corner is rounded
                if (it.bdColor != null)
                    changedViewBGShape(findViewById<Button>(R.id.btn_confirm), Color.rgb(
                            it.bdColor!!.r!!,
                            it.bdColor!!.g!!,
                            it.bdColor!!.b!!
                    ), floatArrayOf(0f, 0f, 0f, 0f, roundRadius.toFloat(), roundRadius.toFloat(), 0f, 0f))
                rightBtnAction = it.action
            }
        }
        // The dialog is closed before the action runs, whether the action opens a screen, shares
        // or does nothing.
        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            leftBtnAction?.let { handlerAction(it) }
            Logger.e("btn_cancel")

        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            rightBtnAction?.let { handlerAction(it) }
            Logger.e("btn_confirm")
        }
        findViewById<ImageView>(R.id.iv_dismiss).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_activity_dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    // shown only when reminding is on and the activity is newer than the locally stored version
    override fun show() {
        // Read under the staff id, the same key that "noremind" writes under.
        val localActivityVersion = DataManager.getInstance().getLocalActivityVersion(DataManager.getInstance().environment.staffId.toString())
        try {

            newestVersion ?: return
            // Example: with stored version 3 and activity version 4, the dialog shows. After
            // "noremind" stores 4, the test 4 > 4 is false and it stays hidden. A remind flag
            // other than "1" never shows it.
            if (activity.activityRemind == "1" && newestVersion!! > localActivityVersion.toLong()) {
                super.show()
            }
        } catch (e: Exception) {
            // Any exception during the check, such as one from toLong on the stored value, is
            // reported and the dialog is not shown.
            CrashReportUtil.recErrorMsg(e)
        }
    }
}
