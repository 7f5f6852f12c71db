/*
 * Inflates the back/forward layout into itself and forwards taps, so the left image calls
 * onLeftClick and the right image calls onRightClick on backForwardListener. The listener is read
 * at tap time, so it can be set or replaced after construction; while it is null, taps do nothing.
 */
package net.selderix.mcxd.ui.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import net.zennelia.admin.R

class BackForwardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, ) : LinearLayout(context, attrs, defStyleAttr) {
    var leftImg: ImageView
    var rightImg: ImageView

    var backForwardListener: BackForwardListener? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_back_forward, this, true)
        leftImg = rootView.findViewById(R.id.img_left)
        rightImg = rootView.findViewById(R.id.img_right)

        leftImg.setOnClickListener {
            backForwardListener?.onLeftClick()
        }

        rightImg.setOnClickListener {
            backForwardListener?.onRightClick()
        }
    }
}
