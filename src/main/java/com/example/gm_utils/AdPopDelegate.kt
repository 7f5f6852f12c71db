/*
 * Builds an ad popup: an ad image in a frame of the configured dp size, a close icon and an
 * optional floating button, centred on a translucent gray layer that becomes the content of a
 * CustomPopupWindow. All the work runs in init, which builds popupWindow but does not show it.
 * Each tap sends a string through the optional MethodChannel.Result and then dismisses the popup.
 * The shared answered flag stops the dismiss listener from sending a second reply, since a Result
 * accepts only one.
 */
package com.example.gm_utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.solriro.trojan.R

import io.flutter.plugin.common.MethodChannel

@SuppressLint("ServiceCast")
class AdPopDelegate (
    config: AdConfig,
    context: Context,
    result: MethodChannel.Result?
) {
    /**
     * Assigned near the end of init. The click handlers set up earlier read it only when tapped,
     * and by then it is set.
     */
    lateinit var popupWindow : CustomPopupWindow

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_flutter_ad, null, false)
        val imageUrl = config.imageUrl
        val imgAd = view.findViewById<ImageView>(R.id.image_ad)
        val imgClose = ImageView(context)
        val flRoot = view.findViewById<FrameLayout>(R.id.layout_ad)
        val layoutParamsImgClose = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        setGravity(config.closeGravityType, layoutParamsImgClose)
        imgClose.layoutParams = layoutParamsImgClose
        imgClose.background = context.resources.getDrawable(R.drawable.fl_dialog_round_background)
        imgClose.setImageResource(R.mipmap.ic_close)
        // The 12 dp padding on every side widens the tappable area around the close icon.
        imgClose.setPadding(
            PopupWindowFactory.dp2px(context, 12f),
            PopupWindowFactory.dp2px(context, 12f),
            PopupWindowFactory.dp2px(context, 12f),
            PopupWindowFactory.dp2px(context, 12f)
        )
        // Added after the inflated children, so FrameLayout draws it above them.
        flRoot.addView(imgClose)
        // With no ad url, nothing is loaded and the image view stays as inflated.
        if(imageUrl != "") {
            Glide.with(context)
                .load(imageUrl)
                .into(imgAd);
        }
        // Set once a tap has answered, so the dismiss listener answers only a popup closed
        // otherwise.
        var answered = false
        if(config.imgButtonUrl != "") {
            val imageButton = ImageView(context)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
            setGravity(config.imgGravityType, layoutParams)
            // The bitmap is loaded once only to read its pixel size, then loaded again into the
            // ImageView. Its layoutParams are assigned only when that first load finishes.
            Glide.with(context)
                .asBitmap()
                .load(config.imgButtonUrl)
                .into(object : SimpleTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val width = resource.width
                        val height = resource.height
                        // Pixel counts are treated as dp. For example, a 60×30 bitmap gets
                        // dp2px(60) by dp2px(30).
                        layoutParams .width= PopupWindowFactory.dp2px(context, width.toFloat())
                        layoutParams.height= PopupWindowFactory.dp2px(context, height.toFloat())
                        imageButton.layoutParams = layoutParams
                        Glide.with(context)
                            .load(config.imgButtonUrl)
                            .into(imageButton);
                    }
                })
            // Added right away, before its bitmap arrives. Because it comes after imgClose, it is
            // drawn above the close icon where they overlap.
            flRoot.addView(imageButton)
            imageButton.setOnClickListener {
                answered = true
                result?.success("imgButton");
                popupWindow?.dismiss()
            }
        }
        val rlRoot = RelativeLayout(context)
        rlRoot.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // Centres the ad frame inside the full-size overlay layer.
        rlRoot.gravity = Gravity.CENTER
        rlRoot.addView(
            view, FrameLayout.LayoutParams(
                PopupWindowFactory.dp2px(context, config.width),
                PopupWindowFactory.dp2px(context, config.height),
            )
        )
        rlRoot.setBackgroundColor(Color.GRAY)
        // Drawable alpha runs from 0 to 255, so 80 leaves the gray about 31% opaque.
        rlRoot.background.alpha = 80
        popupWindow = CustomPopupWindow.Companion.Builder(context)
            .cancelTouchOut(config.isCancelable)
            .isTouchable(true)
            .view(rlRoot)
            .build()
        if (!config.isCancelable) { // 如果不能被取消就不允许触摸外部区域
            // getRealSize gives the whole physical display, so the popup covers the entire screen
            // when it cannot be cancelled.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val realSize = Point()
            display.getRealSize(realSize)
            popupWindow.width = realSize.x
            popupWindow.height = realSize.y
        }
        // A popup closed by a touch outside it (or back) answers as the close icon does.
        popupWindow.setOnDismissListener { if (!answered) result?.success("closeButton") }
        // Tapping the ad reports "adButton". Setting answered before dismiss keeps the dismiss
        // listener silent.
        imgAd.setOnClickListener {
            answered = true
            result?.success("adButton");
            popupWindow?.dismiss()
        }
        imgClose.setOnClickListener {
            answered = true
            result?.success("closeButton");
            popupWindow?.dismiss()
        }
    }

    private fun setGravity(type: GravityType, layoutParams: FrameLayout.LayoutParams) {
        // Each GravityType maps to FrameLayout gravity flags for the given child.
        when(type) {
            GravityType.LEFT_TOP -> {
                // With no vertical flag, FrameLayout places the child at the top, so LEFT alone
                // gives top-left. RIGHT_TOP works the same way.
                layoutParams.gravity = Gravity.LEFT
            }
            GravityType.LEFT_CENTER -> {
                layoutParams.gravity = Gravity.LEFT.or(Gravity.CENTER_VERTICAL)
            }
            GravityType.LEFT_BOTTOM -> {
                layoutParams.gravity = Gravity.LEFT.or(Gravity.BOTTOM)
            }
            GravityType.TOP_CENTER -> {
                layoutParams.gravity = Gravity.TOP.or(Gravity.CENTER_HORIZONTAL)
            }
            GravityType.BOTTOM_CENTER -> {
                layoutParams.gravity = Gravity.BOTTOM.or(Gravity.CENTER_HORIZONTAL)
            }
            GravityType.RIGHT_TOP -> {
                layoutParams.gravity = Gravity.RIGHT
            }
            GravityType.RIGHT_CENTER -> {
                layoutParams.gravity = Gravity.RIGHT.or(Gravity.CENTER_VERTICAL)
            }
            GravityType.RIGHT_BOTTOM -> {
                layoutParams.gravity = Gravity.RIGHT.or(Gravity.BOTTOM)
            }
        }
    }
}
