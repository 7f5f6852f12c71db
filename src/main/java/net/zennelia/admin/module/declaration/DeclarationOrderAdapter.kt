/*
 * Shows orders as list rows, each with a payment progress bar and a shipping progress bar, plus
 * order number, relative creation time, customer, quantity, total and an optional shop id. The
 * overrides supply the row layout and holder, fill a row from an Order in getItemView, and open
 * NWebActivity.viewOrder for a tapped order. The type field, changed through setType, chooses the
 * reserve mark's label and visibility. showShopId is fixed at construction.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView

import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.DateUtils

import java.math.BigDecimal

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.lib.core.bean.Order

internal class DeclarationOrderAdapter(
    mContext: Context,
    list: List<Order>,
    val showShopId: Boolean
) : MRecyclerBaseAdapter<Order, DeclarationOrderAdapter.ViewHolder>(mContext, list) {


    /**
     * Defaults to 1; only the values 1 and 2 change reserveMark, and any other value leaves it as
     * it was.
     */
    private var type: Int = 1

    fun setType(type: Int) {
        this.type = type
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_declaration_order
    }

    override fun getItemView(holder: ViewHolder, order: Order, position: Int) {
        // Both drawables are set on every bind: red tracks payment, blue tracks shipping.
        holder.progressRed.progressDrawable =
            ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_red)
        holder.progressBlue.progressDrawable =
            ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_blue)

        // Status 2 shows 100 and status 0 shows 2, not 0. Any other status computes paid /
        // calcPrice × 100 and truncates. Paid falls back to zero and price to one. Example: paid
        // "30" of calcPrice "120" gives 0.25 × 100 = 25, and 1 of 3 gives 33.33, which becomes 33.
        val payedProgress: Int = when {
            order.payStatus == 2 -> {
                // 完全付款
                100
            }
            order.payStatus == 0 -> {
                //未付款
                2
            }
            else -> {
                BigDecimalUtils.safeMultiply(
                    BigDecimalUtils.safeDivide(
                        PrecisionStrategyHelper.stringToBigDecimal(order.getPaidPrice(), BigDecimal.ZERO),
                        PrecisionStrategyHelper.stringToBigDecimal(order.calcPrice, BigDecimal.ONE)
                    ),
                    BigDecimalUtils.doubleToBigDecimal(100.0)
                ).toInt()
            }
        }
        holder.progressRed.progress = payedProgress

        // Status 0 gives 2, status 1 gives 50, and any other value, including unknown ones, counts
        // as fully shipped at 100.
        val shippingProgress = if (order.getShippingStatus() == 0) {
            //未发货
            2
        } else if (order.getShippingStatus() == 1) {
            //部分发货
            50
        }else{ //全部发货
            100
        }
        holder.progressBlue.progress = shippingProgress
        holder.orderId.text = String.format("#%s", order.number)
        // ctime is in seconds; appending "000" turns it into milliseconds before parsing, e.g.
        // 1234 becomes 1234000.
        holder.time.text = DateUtils.getTodayInterval((order.ctime.toString() + "000").toLong(), AppTypeUtils.Companion.isForeign())
        holder.customerName.text = order.client_name
        // Quantity and total are each formatted with their own precision strategy, with zero used
        // as the fallback value.
        holder.number.text = PrecisionStrategyHelper.stringToString(order.goods_quantity, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
        holder.totalPrice.text = PrecisionStrategyHelper.stringToString(order.total_price, BigDecimal.ZERO, PrecisionAndStrategy.PRICE, true)
        // Visibility is set on every bind, so a row never keeps the previous order's setting.
        holder.shopId.visibility = if (showShopId) View.VISIBLE else View.GONE
        holder.shopId.text = order.shopId.toString()


        // Type 1 always shows the booking label. Type 2 shows the presale label but hides it when
        // order.type is 1.
        when(type){
            1->{

                //订货
                holder.reserveMark.visibility = View.VISIBLE
                holder.reserveMark.setText(R.string.Order_bookStatus)
            }
            2->{
                //预售
                holder.reserveMark.setText(R.string.Side_presaleOrder)
                holder.reserveMark.visibility=if(order.type==1) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Each property is assigned through ButterKnife from the id in its annotation; reading one
     * before binding throws.
     */
    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.progress_red)
        lateinit var progressRed: ProgressBar

        @BindView(R.id.progress_blue)
        lateinit var progressBlue: ProgressBar

        @BindView(R.id.order_id)
        lateinit var orderId: TextView

        @BindView(R.id.time)
        lateinit var time: TextView

        @BindView(R.id.customer_name)
        lateinit var customerName: TextView

        @BindView(R.id.number)
        lateinit var number: TextView

        @BindView(R.id.total_price)
        lateinit var totalPrice: TextView

        @BindView(R.id.shop_id)
        lateinit var shopId: TextView

        @BindView(R.id.reserve_mark)
        lateinit var reserveMark: TextView

        @BindView(R.id.tv_declaration)
        lateinit var tvDeclaration: TextView
    }

    /**
     * A tap opens the order's web view, started from the adapter's context.
     */
    override fun onItemClick(holder: ViewHolder, item: Order, position: Int) {
        mContext.startActivity(NWebActivity.viewOrder(mContext, item))
    }

}
