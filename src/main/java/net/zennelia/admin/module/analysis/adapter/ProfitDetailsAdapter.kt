/*
 * Shows one row per ProfitDetail: date, order type and number, sale total, cost and profit, the
 * per-goods breakdown and an optional freight block. getItemView formats amounts through
 * setTextStyle, which colors them by sign, and maps the numeric order type to a string resource
 * with getOrderType. A row click runs the base handler first and then forwards the item to the
 * listener set by onItemClickListener, if there is one.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import com.solriro.zennelia.common.utils.DateUtils

import java.math.BigDecimal

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.util.ZenneliaUtil
import net.zennelia.admin.widget.GoodProfitView
import net.zennelia.lib.core.bean.ProfitDetail

class ProfitDetailsAdapter(val context:Context,val colors:List<ProfitDetail>) : MRecyclerBaseAdapter<ProfitDetail, ProfitDetailsAdapter.ViewHolder>(context, colors) {

    override fun getHolder(convertView: View): ViewHolder {
       return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, item: ProfitDetail, position: Int) {
        // ctime is multiplied by 1000, so it is taken as seconds and passed on as milliseconds.
        holder.tvDate!!.text = DateUtils.formatMouthDay(item.ctime * 1000,AppTypeUtils.isForeign())
        holder.tvOrder!!.text = context.getString(getOrderType(item.type)) + " " + item.docId
        setTextStyle(holder.tvSalePrice!!,BigDecimal(item.totalPrice),false)
        setTextStyle(holder.tvCost!!,BigDecimal(item.totalCost),false)
        // Only profit gets a leading plus sign when positive; the sale total and cost are shown
        // unsigned.
        setTextStyle(holder.tvProfit!!,BigDecimal(item.profit),true)
        holder.goodProfit!!.setData(item.list)

        // When a shipping price is present, it is shown as both freight price and freight cost, so
        // freight profit is always 0.00. Otherwise the block is hidden, which also hides it on a
        // recycled row that showed freight before.
        if (item.shippingPrice != null) {
            holder.tvFreightPrice!!.text = item.shippingPrice
            holder.tvFreightCost!!.text = item.shippingPrice
            holder.tvFreightProfit!!.text = "0.00"
            holder.freightLayout!!.visibility = View.VISIBLE
        }else{
            holder.freightLayout!!.visibility = View.GONE
        }
    }

    private fun setTextStyle(view: TextView, price: BigDecimal, hasDesc: Boolean) {
        // Amounts above zero are gray97, optionally with a plus sign, and zero and negative
        // amounts are orange. For example, a profit of 12.5 shows as a plus sign before the
        // formatted value in gray, while 0 shows in orange with no sign.
        val compareTo = price.compareTo(BigDecimal.ZERO)
        var color = ContextCompat.getColor(context,R.color.gray97)
        var desc = ""
        if (compareTo > 0){
            color = ContextCompat.getColor(context,R.color.gray97)
            if (hasDesc) {
                desc = "+"
            }
        }else{
            color = ContextCompat.getColor(context,R.color.orange)
        }
        view.text = desc + ZenneliaUtil.decimalFormat().format(price.toDouble())
        view.setTextColor(color)
    }

    fun getOrderType(type:Int):Int{
        // Types 1 to 9 each have their own string, but type 1 and any unknown type share the
        // wholesale order text when AppTypeUtils.isForeign() is true and the sale order text
        // otherwise.
        return when(type){
            1 ->{
                if (AppTypeUtils.isForeign()){
                    R.string.Order_wholesaleOrder
                }else{
                    R.string.Side_SaleOrder
                }
            }
            2 -> R.string.Client_purchaseOrder
            3 -> R.string.Side_returnGoodsOrder
            4 -> R.string.Side_returnPurchaseGoodsOrder
            5 -> R.string.Side_expenditureOrder
            6 -> R.string.Side_presaleOrder
            7 -> R.string.Side_dispatchOrder
            8 -> R.string.Side_checkOrder
            9 -> R.string.Side_cashOrder
            else ->{
                if (AppTypeUtils.isForeign()){
                    R.string.Order_wholesaleOrder
                }else{
                    R.string.Side_SaleOrder
                }
            }
        }
    }

    override fun onItemClick(holder: ViewHolder, `object`: ProfitDetail, position: Int) {
        super.onItemClick(holder, `object`, position)
        mListener?.onClick(`object`)
    }

    /**
     * Null until onItemClickListener is called; a later call replaces the previous listener.
     */
    var mListener:ProfitDetailClickListener? = null

    fun onItemClickListener(listener:ProfitDetailClickListener){
        this.mListener = listener
    }

    interface ProfitDetailClickListener{
        fun onClick(detail:ProfitDetail)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_profit_detail
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @JvmField
        @BindView(R.id.tv_date)
        var tvDate: TextView? = null

        @JvmField
        @BindView(R.id.tv_order)
        var tvOrder: TextView? = null

        @JvmField
        @BindView(R.id.tv_sale_price)
        var tvSalePrice: TextView? = null

        @JvmField
        @BindView(R.id.tv_cost)
        var tvCost: TextView? = null

        @JvmField
        @BindView(R.id.tv_profit)
        var tvProfit: TextView? = null

        @JvmField
        @BindView(R.id.good_profit)
        var goodProfit: GoodProfitView? = null

        @JvmField
        @BindView(R.id.freight_layout)
        var freightLayout: LinearLayout? = null

        @JvmField
        @BindView(R.id.tv_freight_price)
        var tvFreightPrice: TextView? = null

        @JvmField
        @BindView(R.id.tv_freight_cost)
        var tvFreightCost: TextView? = null

        @JvmField
        @BindView(R.id.tv_freight_profit)
        var tvFreightProfit: TextView? = null
    }
}
