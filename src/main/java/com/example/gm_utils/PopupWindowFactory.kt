/*
 * Builds a CustomPopupWindow for each kind of CommonConfig and updates the percent progress popup
 * afterwards. State lives in the companion object: setMethodResult stores the MethodChannel result
 * that the ad and function branches pass on at creation, and the PgbPercentConfig branch records
 * its progress bar and text view so updateViewCurrentPresent can write to them later. Popups that
 * cannot be cancelled by touching outside are sized to the full screen. The dp and px helpers
 * convert with the display density.
 */
package com.example.gm_utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import com.solriro.trojan.R
import io.flutter.plugin.common.MethodChannel
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 *@Description:弹窗工厂
 */
class PopupWindowFactory {
    companion object {
        /**
         * Overwritten each time a PgbPercentConfig window is built, so updates go to the newest
         * percent popup's views.
         */
        private var pgbPresent: PresentProgressBar? = null
        private var tvPresentValue: TextView? = null
        /**
         * Read only when an AdConfig or FunctionConfig window is built; it stays null until
         * setMethodResult is called.
         */
        private var result: MethodChannel.Result? =  null

        /**
         *@Description: 设置result
         */
        fun setMethodResult(result: MethodChannel.Result) {
            this.result = result
        }


        /**
         *@Description:给view加圆角背景并填充颜色
         */
        fun changedViewBGShape(view : View, color : Int, cornerRadii : FloatArray) {
            val myGrad : GradientDrawable = GradientDrawable()
            myGrad.setColor(color)
            // GradientDrawable expects eight values here: an x and a y radius for each corner,
            // clockwise from top-left.
            myGrad.cornerRadii = cornerRadii
            ViewCompat.setBackground(view, myGrad)
        }

        /**
         *@Description:将dp大小转成px
         */
        fun dp2px(context : Context, dpValue : Float) : Int {
            val scale : Float = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 12dp at density 3.0
            // gives 36.5, returned as 36.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         *@Description:将px大小转成dp
         */
        fun px2dp(context : Context, pxValue : Float) : Int {
            val scale : Float = context.resources.displayMetrics.density
            // Same rounding, e.g. 100px at density 3.0 gives 33.83, returned as 33.
            return (pxValue / scale + 0.5f).toInt()
        }

        /**
         * 初始化弹框
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun createPopupWindow(context: Context,config: CommonConfig): CustomPopupWindow {
            val padding: Int = dp2px(context, 12f)
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            val screenWidthPx: Int = displayMetrics.widthPixels //获取屏幕宽(px)
            val screenHeightPx: Int = displayMetrics.heightPixels //获取屏幕高度(px)
            // The branch is chosen by the config's runtime type, and any other type throws
            // IllegalAccessException.
            val popupWindow: CustomPopupWindow = if (config is ImgTextConfig) {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.dialog_flutter_pop_img, null, false)
                val iv = view.findViewById<ImageView>(R.id.flutterIvTip)
                val tip = view.findViewById<TextView>(R.id.flutterTvTip)
                iv.setImageResource(config.resImg)
                tip.text = config.msg
                val window = CustomPopupWindow.Builder(context)
                    .cancelTouchOut(config.isCancelable)
                    .view(view)
                    .build()
                // When the popup is not cancelable, here and in the next two branches, the window
                // covers the whole screen and clipping is turned off so it may extend past the
                // screen bounds.
                if (!config.isCancelable){
                    window.width = screenWidthPx
                    window.height = screenHeightPx
                    window.isClippingEnabled = false
                }
                window
            } else if (config is PgbCommonConfig) {
                // Picks the layout without a text view when msg is empty; the text is set only for
                // the layout that has one.
                val view = if (config.msg.isEmpty()) {
                    LayoutInflater.from(context)
                        .inflate(R.layout.dialog_flutter_pop_pgb_normal, null, false)
                } else {
                    LayoutInflater.from(context).inflate(R.layout.dialog_flutter_pop_pgb, null, false)
                }
                val hasMsg: Boolean = config.msg.isNotEmpty()
                if (hasMsg)
                    (view.findViewById<View>(R.id.flutterTvTip) as TextView).text = config.msg
                val window = CustomPopupWindow.Builder(context)
                    .cancelTouchOut(config.isCancelable)
                    .view(view)
                    .build()
                if (!config.isCancelable){
                    window.width = screenWidthPx
                    window.height = screenHeightPx
                    window.isClippingEnabled = false
                    println("----->${window.width}   ---->${window.height}")
                }
                window
            } else if (config is PgbPercentConfig) {
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_flutter_pgb_present, null, false)
                // Kept in the companion object for updateViewCurrentPresent; the window itself is
                // not stored here.
                pgbPresent = view.findViewById<PresentProgressBar>(R.id.flutterPgbPresent)
                tvPresentValue = view.findViewById<TextView>(R.id.flutterTvPresentValue)
                val window = CustomPopupWindow.Builder(context)
                    .cancelTouchOut(config.isCancelable)
                    .isTouchable(true)
                    .view(view)
                    .build()
                if (!config.isCancelable){
                    window.width = screenWidthPx
                    window.height = screenHeightPx
                    window.isClippingEnabled = false
                }
                window
            } else if (config is GifConfig) {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.dialog_flutter_pop_gif, null, false)
                val mGifImageView = view.findViewById<GifImageView>(R.id.gifImage)
                if (config.gifType == "report"){
                    mGifImageView.setImageDrawable(GifDrawable(context.resources,R.drawable.loading))
                }else{
                    mGifImageView.setImageDrawable(GifDrawable(context.resources,R.drawable.loading))
                }
                val window = CustomPopupWindow.Builder(context)
                    .cancelTouchOut(config.isCancelable)
                    .view(view)
                    .build()
                // Unlike the other branches, clipping stays enabled here.
                if (!config.isCancelable){
                    val displayMetrics: DisplayMetrics = context.resources.displayMetrics
                    window.width = displayMetrics.widthPixels
                    window.height = displayMetrics.heightPixels
                }
                window
            } else if(config is AdConfig){
                // The delegates build the window themselves and receive the stored result, which
                // may be null.
                AdPopDelegate(config, context, result).popupWindow
            }else if(config is FunctionConfig){
                FunctionPopDelegate(config, context, result).popupWindow
            }else{
                throw IllegalAccessException("Illegal Params")
            }
            return popupWindow
        }

        /**
         *@Description: 更新当前p
         */
        fun updateViewCurrentPresent(popupWindow: CustomPopupWindow,current: Float,msg: String? = "",block: () -> Unit){
            // Hides the text when msg is null or empty, as with the default argument of "".
            tvPresentValue?.let {
                it.visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            tvPresentValue?.text = msg
            // Both views are null until a PgbPercentConfig window has been built, and then only
            // the finish check below has any effect.
            pgbPresent?.let {
                it.updateView(current)
            }
            // Finishing covers 1.0 and above as well as any negative value, so e.g. -1 closes the
            // popup early; block lets the caller drop its reference.
            if (current >= 1.0f || current < 0.0f) {
                popupWindow.dismiss()
                block.invoke()
            }
        }

    }
}
