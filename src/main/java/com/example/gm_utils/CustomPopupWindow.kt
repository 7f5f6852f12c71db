package com.example.gm_utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 *@Description:弹窗，t弹框队列里按next依次显示
 */
class CustomPopupWindow private constructor(builder: Builder) : PopupWindow(builder.context) {
    var isShowed: Boolean = false//已经显示完
    var next: CustomPopupWindow? = null//队列里的下一个
    var delayMillis: Long = 0//显示时长

    init {
        contentView = builder.view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A cancelable window closes on a touch outside it or on back, which needs focus.
        isOutsideTouchable = builder.cancelTouchOut
        isFocusable = builder.cancelTouchOut
        isTouchable = builder.touchable
    }

    class Builder(val context: Context) {
        internal var view: View? = null
        internal var cancelTouchOut: Boolean = false
        internal var touchable: Boolean = true

        fun view(view: View) = apply { this.view = view }

        fun cancelTouchOut(cancel: Boolean) = apply { cancelTouchOut = cancel }

        fun isTouchable(touchable: Boolean) = apply { this.touchable = touchable }

        fun build() = CustomPopupWindow(this)
    }

    companion object {
        // Also reached as CustomPopupWindow.Companion.Builder(context).
        fun Builder(context: Context): Builder = CustomPopupWindow.Builder(context)
    }
}
