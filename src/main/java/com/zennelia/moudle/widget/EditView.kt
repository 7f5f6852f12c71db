/*
 * A card showing a titled text field with an optional character counter, configured from an
 * InfoItem. The constructor inflates the layout into the card and keeps the title, counter and
 * field views. setInfoItem must then be called to apply the title, counter, length cap, input
 * type, height, hint and starting text. It ends by attaching a watcher that refreshes the counter
 * and forwards each edit to the listener.
 */
package com.zennelia.moudle.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils

class EditView constructor(context: Context,attrs:AttributeSet? = null,defStyleAttr:Int = 0) : CardView(context, attrs, defStyleAttr) {
     private var tvTitle: TextView? = null
     private var tvNumber: TextView? = null
     private var etInfo: EditText? = null

    init {
        cardElevation = DensityUtil.dip2px(context, 1f).toFloat()
        radius = DensityUtil.dip2px(context, 4f).toFloat()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_edit_view, this)
        tvTitle = view.findViewById(R.id.tv_title)
        tvNumber = view.findViewById(R.id.tv_number)
        etInfo = view.findViewById(R.id.et_info)
    }

    fun setInfoItem(info: InfoItem, listener:OnTextChangedListener) {
        // Mandatory items get a suffix appended to the title, and SpanUtils tints only that
        // suffix.
        tvTitle?.text = if (info.isMandatory) SpanUtils.setForeground(info.title + "(必填)", "(必填)", Color.parseColor("#9C6868")) else info.title
        if (info.editConfig.isShowTotalNumber) {
            tvNumber?.visibility = View.VISIBLE
            // The starting count is capped at totalNumber to match the length filter: a
            // 35-character msg with totalNumber 30 shows (30/30).
            tvNumber?.text = StringBuilder().append('(').append(minOf(info.editConfig.msg?.length ?: 0, info.editConfig.totalNumber)).append('/').append(info.editConfig.totalNumber).append(')').toString()
            etInfo?.filters = arrayOf(InputFilter.LengthFilter(info.editConfig.totalNumber))
        } else {
            tvNumber?.visibility = View.INVISIBLE
        }
        if (info.editConfig.isNumberKeyboard){ //使用数字键盘
            etInfo?.inputType = 8194

        }
        // minHeight is in dp; the default 80 is converted to pixels for the current screen
        // density.
        etInfo?.minHeight = DensityUtil.dip2px(context, info.editConfig.minHeight.toFloat())
        etInfo?.hint = info.editConfig.hint
        etInfo?.setText(info.editConfig.msg)
        // Added after setText, so the starting text does not reach the listener; only later edits
        // do.
        etInfo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (info.editConfig.isShowTotalNumber) {
                    tvNumber?.text = "(" + editable.toString().length + "/" + info.editConfig.totalNumber + ")"
                }
                listener.onTextChanged(editable.toString())

            }
        })
        invalidate()
    }

}
