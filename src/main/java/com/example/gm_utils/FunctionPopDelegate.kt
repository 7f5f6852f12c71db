/*
 * Builds a dialog popup from a FunctionConfig and reports the user's choice through a Flutter
 * MethodChannel result. The constructor inflates the dialog layout and fills in text, image,
 * colors and button corner shapes from the config. It then wraps the layout in a translucent gray
 * container and builds popupWindow from it. Each button answers with its own string and dismisses
 * the popup. A dismissal that no button caused answers "closeButton".
 */
package com.example.gm_utils

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solriro.trojan.R

import io.flutter.plugin.common.MethodChannel

class FunctionPopDelegate(config:FunctionConfig, context:Context, methodResult:MethodChannel.Result?){
    lateinit var popupWindow: CustomPopupWindow
    init {
        // The 12dp radius rounds the content image and, less 4, one corner of each button.
        val cornerRadius = PopupWindowFactory.dp2px(context, 12f).toFloat()
        val view:View = LayoutInflater.from(context).inflate(R.layout.dialog_flutter_dialog, null, false)
        val msgTextView: TextView = view.findViewById(R.id.dialog_text_introduction)
        val leftBtn:Button = view.findViewById(R.id.dialog_button_leftbtn)
        val rightBtn:Button = view.findViewById(R.id.dialog_button_rigthbtn)
        val closeBtn:ImageView = view.findViewById(R.id.dialog_image_close)
        val contentImage:ImageView = view.findViewById(R.id.dialog_image)

        msgTextView.text = config.msg
        // An empty field leaves whatever the layout already shows.
        if(config.imageUrl != ""){
            Glide.with(context).load(config.imageUrl).override(PopupWindowFactory.dp2px(context, 282f), PopupWindowFactory.dp2px(context, 360f)).transform(RoundedCorners(cornerRadius.toInt())).into(contentImage)
        }
        // This load runs after the URL load. Glide gives the same ImageView to the later request,
        // so the bundled image replaces the URL image for this type.
        if(config.type == "function"){
            Glide.with(context).load(R.mipmap.ic_function).override(PopupWindowFactory.dp2px(context, 282f), PopupWindowFactory.dp2px(context, 360f)).into(contentImage)
        }
        if(config.leftButtonText != ""){
            leftBtn.text = config.leftButtonText
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // color field must be a valid color string.
        if(config.leftButtonBackgroundColor != ""){
            // Only the fourth x/y pair (indices 6 and 7) is rounded, to cornerRadius - 4, e.g. 20
            // for a radius of 24.
            val leftBtnPares = FloatArray(8).also {
                it[0]=0f
                it[1]=0f
                it[2]=0f
                it[3]=0f
                it[4]=0f
                it[5]=0f
                it[6]=cornerRadius-4
                it[7]=cornerRadius-4
            }
            PopupWindowFactory.changedViewBGShape(leftBtn, Color.parseColor(config.leftButtonBackgroundColor), leftBtnPares)
        }
        if(config.leftButtonTextColor != ""){
            leftBtn.setTextColor(Color.parseColor(config.leftButtonTextColor))
        }
        if(config.rightButtonText!= ""){
            rightBtn.text = config.rightButtonText
        }
        if(config.rightButtonTextColor!= ""){
            rightBtn.setTextColor(Color.parseColor(config.rightButtonTextColor))
        }
        if(config.rightButtonBackgroundColor != ""){
            // The right button rounds the third pair (indices 4 and 5) instead, the corner next to
            // the one the left button rounds.
            val rightBtnPares = FloatArray(8).also {
                it[0]=0f
                it[1]=0f
                it[2]=0f
                it[3]=0f
                it[4]=cornerRadius-4
                it[5]=cornerRadius-4
                it[6]=0f
                it[7]=0f
            }

            PopupWindowFactory.changedViewBGShape(rightBtn, Color.parseColor(config.rightButtonBackgroundColor), rightBtnPares)
        }
        val popupView = RelativeLayout(context)
        popupView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        // The container fills its parent and centers the dialog within it.
        popupView.gravity=Gravity.CENTER
        popupView.addView(view)
        popupView.setBackgroundColor(Color.GRAY)
        // An alpha of 80 out of 255, about 31%, turns the gray into a see-through scrim.
        popupView.background.alpha = 80
        // The touch-outside dismissal follows isCancelable.
        popupWindow = CustomPopupWindow.Companion.Builder(context)
                .cancelTouchOut(config.isCancelable)
                .isTouchable(true)
                .view(popupView)
                .build()
        // A non-cancelable popup is sized to the full physical display from getRealSize, which
        // includes the system bar areas, so the scrim covers the whole screen.
        if(!config.isCancelable){
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = wm.defaultDisplay
            val outPoint = Point()
            //挨着底部导航栏效果
            display.getRealSize(outPoint)
            popupWindow.setWidth(outPoint.x)
            popupWindow.setHeight(outPoint.y)
        }

        // Set once a button has answered, so the dismiss listener answers only a popup closed
        // by a touch outside it (or back).
        var answered = false
        // methodResult is nullable; when it is null, no choice is reported.
        popupWindow.setOnDismissListener { if (!answered) methodResult?.success("closeButton") }

        leftBtn.setOnClickListener {
            // The flag is set before dismiss(), because dismiss() fires the listener that checks
            // it.
            answered = true
            methodResult?.success("leftButton")
            popupWindow.dismiss()
        }

        contentImage.setOnClickListener {

        }

        rightBtn.setOnClickListener {
            answered = true
            methodResult?.success("rightButton")
            popupWindow.dismiss()
        }

        closeBtn.setOnClickListener {
            answered = true
            // This sends the same string as an outside dismissal, so the caller cannot tell the
            // two apart.
            methodResult?.success("closeButton")
            popupWindow.dismiss()
        }
    }
}
