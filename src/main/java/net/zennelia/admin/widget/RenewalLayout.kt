/*
 * Compound LinearLayout that inflates layout_renewal into itself, caches four of its TextViews and
 * fills them through setData, which relies on init having bound all four.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import net.zennelia.admin.R

class RenewalLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    lateinit var tvTitle: TextView
    lateinit var tvData: TextView
    lateinit var tvDay: TextView
    lateinit var tvPrice: TextView

    init {

        // With this as root, inflate attaches the children here and returns this layout, so the
        // lookups below search them.
        val view = View.inflate(context, R.layout.layout_renewal, this)
        tvTitle = view.findViewById<TextView>(R.id.title)
        tvData = view.findViewById<TextView>(R.id.tv_data)
        tvDay = view.findViewById<TextView>(R.id.tv_day)
        tvPrice = view.findViewById<TextView>(R.id.tv_price)
    }

    fun setData(title: String, date: String, day: String, price: String) {
        tvTitle.text = title
        tvData.text = date
        tvDay.text = day
        tvPrice.text = price

    }
}
