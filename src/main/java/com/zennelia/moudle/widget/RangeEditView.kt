package com.zennelia.moudle.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.utils.DensityUtil
import com.solriro.zennelia.common.utils.SpanUtils

/**
 * Card holding a title and a start/end pair of text fields.
 */
class RangeEditView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {
    private var tvTitle: TextView? = null
    private var etStart: EditText? = null
    private var etEnd: EditText? = null

    init {
        cardElevation = DensityUtil.dip2px(context, 1f).toFloat()
        radius = DensityUtil.dip2px(context, 4f).toFloat()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val view = LayoutInflater.from(context).inflate(R.layout.item_product_range_edit_view, this)
        tvTitle = view.findViewById(R.id.tv_range_title)
        etStart = view.findViewById(R.id.et_range_start)
        etEnd = view.findViewById(R.id.et_range_end)
    }

    fun setInfoItem(info: RangeInfoItem, listener: OnRangeTextChangedListener) {
        tvTitle?.text = if (info.isMandatory) SpanUtils.setForeground(info.title + "(必填)", "(必填)", Color.parseColor("#9C6868")) else info.title
        etStart?.setText(info.tvStart)
        etEnd?.setText(info.tvEnd)
        // Added after setText, so the initial values do not reach listener.
        etStart?.addTextChangedListener(watcher { listener.onTextStartChanged(it) })
        etEnd?.addTextChangedListener(watcher { listener.onTextEndChanged(it) })
        invalidate()
    }

    private fun watcher(changed: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            changed(editable.toString())
        }
    }
}
