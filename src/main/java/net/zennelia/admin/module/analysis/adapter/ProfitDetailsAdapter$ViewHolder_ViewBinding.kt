/*
 * Connects a ProfitDetailsAdapter.ViewHolder to the ten views of one profit detail row: the date,
 * the order, the three price figures, the per-goods GoodProfitView, and the freight block with its
 * own three figures. The init block finds each view by id in the row view and assigns it to its
 * holder field, and unbind() sets all ten fields and the target reference back to null.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R
import net.zennelia.admin.widget.GoodProfitView

class `ProfitDetailsAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: ProfitDetailsAdapter.ViewHolder, source: View) :
    Unbinder {
    private var target: ProfitDetailsAdapter.ViewHolder?

    override fun unbind() {
        // Calling unbind() again after the target was cleared throws instead of silently doing
        // nothing.
        val target = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.tvDate = null
        target.tvOrder = null
        target.tvSalePrice = null
        target.tvCost = null
        target.tvProfit = null
        target.goodProfit = null
        target.freightLayout = null
        target.tvFreightPrice = null
        target.tvFreightCost = null
        target.tvFreightProfit = null
    }

    init {
        this.target = target
        // Each lookup fails with an error naming the field if the row layout lacks the id or the
        // view is not of the given class.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView::class.java)
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView::class.java)
        target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView::class.java)
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView::class.java)
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView::class.java)
        target.goodProfit = Utils.findRequiredViewAsType(source, R.id.good_profit, "field 'goodProfit'", GoodProfitView::class.java)
        target.freightLayout =
            Utils.findRequiredViewAsType(source, R.id.freight_layout, "field 'freightLayout'", LinearLayout::class.java)
        target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView::class.java)
        target.tvFreightCost = Utils.findRequiredViewAsType(source, R.id.tv_freight_cost, "field 'tvFreightCost'", TextView::class.java)
        target.tvFreightProfit = Utils.findRequiredViewAsType(source, R.id.tv_freight_profit, "field 'tvFreightProfit'", TextView::class.java)
    }
}
