/*
 * Shows a selectable list of orders, one row per order, with payment and shipping progress bars
 * and several status marks. getItemView fills a recycled holder from an Order: it computes both
 * progress values, formats the text fields, and sets mark visibility from the order's flags and
 * from global settings. Selection is stored as a list of toggled ids whose meaning flips with
 * isAllSelect. onItemClick updates that list and the radio button in place, then notifies the
 * registered listener. Callers read the result through checkList together with isAllSelect.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.solriro.zennelia.common.utils.BigDecimalUtils
import com.solriro.zennelia.common.utils.DateUtils
import java.math.BigDecimal
import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.widget.fresco.widget.FrescoImageView
import net.zennelia.lib.core.bean.Order

/**
 * showShopId is fixed at construction and shows or hides the shop id field in every row.
 */
class GenerateDeclarationAdapter(context: Context, list: ArrayList<Order>, val showShopId: Boolean) :
        MRecyclerBaseAdapter<Order, GenerateDeclarationAdapter.ViewHolder>(context, list) {

    private var listener: OnItemClickListener? = null

    /**
     * 点选过的订单id（全选时表示取消选中的订单）
     */
    private val mCheckList = ArrayList<Long>()

    /**
     * Changing the mode clears the toggled ids, so switching to select-all starts with nothing
     * excluded. Setting the current value again is a no-op and keeps the list.
     */
    var isAllSelect = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            mCheckList.clear()
            // Rebinds every visible row so the radio buttons reflect the new mode.
            notifyDataSetChanged()
        }

    override fun getLayoutId(): Int = R.layout.item_generate_declaration

    override fun getHolder(convertView: View): ViewHolder = ViewHolder(convertView)
    override fun getItemView(holder: ViewHolder, order: Order, position: Int) {
        val orderId = order.id.toLong()
        // The radio is checked when the id's presence in mCheckList differs from the mode. For
        // example, with isAllSelect true, an id that is absent from the list shows as checked.
        holder.radio!!.isChecked = isAllSelect && !mCheckList.contains(orderId) || !isAllSelect && mCheckList.contains(orderId)
        // A negative pack quantity on an order whose type is not 8 swaps both bars to the brown
        // and gray drawables. Every other order gets red and blue.
        if (BigDecimalUtils.stringToDoubleNoLimit(order.orderQuantityPack) < 0 && order.type != 8) {
            holder.progressRed!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_brown)
            holder.progressBlue!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_gray)
        } else {
            holder.progressRed!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_red)
            holder.progressBlue!!.progressDrawable = ResourceUtil.getDrawable(R.drawable.progress_bar_vertical_blue)
        }
        // payStatus 2 fills the bar and payStatus 0 shows a sliver of 2. Any other status shows
        // the paid share of the calculated price.
        holder.progressRed!!.progress = when {
            order.payStatus == 2 -> {
                100
            }
            order.payStatus == 0 -> {
                2
            }
            else -> {
                // Paid divided by calculated, times 100, truncated by toInt. For example,
                // paidPrice "30" against calcPrice "120" gives 0.25 × 100 = 25. Unparsable strings
                // fall back to zero.
                BigDecimalUtils.safeMultiply(BigDecimalUtils.safeDivide(
                        PrecisionStrategyHelper.stringToBigDecimal(order.paidPrice, BigDecimal.ZERO),
                        PrecisionStrategyHelper.stringToBigDecimal(order.calcPrice, BigDecimal.ZERO)),
                        BigDecimalUtils.doubleToBigDecimal(100.0)).toInt()
            }
        }
        // shippingStatus 0 gives 2, 1 gives 50, and every other value gives 100.
        holder.progressBlue!!.progress = when {
            order.shippingStatus == 0 -> {
                2
            }
            order.shippingStatus == 1 -> {
                50
            }
            else -> {
                100
            }
        }
        holder.orderId!!.text = String.format("#%s", order.number)
        // Appending "000" turns the seconds value into milliseconds, so 1234 becomes 1234000
        // before it is formatted relative to today.
        holder.time!!.text = DateUtils.getTodayInterval((order.ctime.toString() + "000").toLong(), AppTypeUtils.isForeign())
        holder.customerName!!.text = order.customerName
        // 数量
        holder.number!!.text = PrecisionStrategyHelper.stringToString(order.orderQuantityPack, BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, true)
        // 总额
        holder.totalPrice!!.text = PrecisionStrategyHelper.stringToString(order.calcPrice, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        // 门店id
        holder.shopId!!.visibility = if (showShopId) View.VISIBLE else View.GONE
        // The text is set even when the field is hidden, so it is already correct if visibility
        // changes.
        holder.shopId!!.text = order.shopId.toString()
        //备注信息
        holder.remarkTextView!!.text = order.remark
        //附件标记以及打印标记
        showAttachMentMark(holder.mIvAttachMentMark!!, order)
        showPrintMark(holder.mIvPrintMark!!, holder.mIvPrintMarkTwo!!, order)
        // 订单标记(锁定、预售、关联、逾期)
        holder.timeoutMark!!.visibility = if (order.timeOut()) View.VISIBLE else View.GONE
        holder.lockMark!!.visibility = if (order.isLocked) View.VISIBLE else View.GONE
        // The related mark appears whenever the order carries a non-zero reserveId.
        holder.relatedMark!!.visibility = if (order.reserveId != 0L) View.VISIBLE else View.GONE
        holder.reserveMark!!.visibility = if (order.type == 6) View.VISIBLE else View.GONE
        // Only type 6 orders show the reserve mark. Its label depends on clientType: 1 and 2 each
        // pick a different string, and any other clientType leaves the text unchanged.
        if (order.type == 6) {
            if (order.clientType == 1) {
                holder.reserveMark!!.text = ConstantKeyManager.getKeyText(R.string.Side_presaleOrder)
            } else if (order.clientType == 2) {
                holder.reserveMark!!.text = ConstantKeyManager.getKeyText(R.string.Order_bookStatus)
            }
        }
        holder.reserveComplete!!.visibility = if (order.type == 6 && order.isReserveComplete) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the tapped order's id in mCheckList and updates only this row's radio button,
     * without a full rebind.
     */
    override fun onItemClick(holder: ViewHolder, item: Order, position: Int) {
        super.onItemClick(holder, item, position)
        val orderId = item.id
        // checked holds the state before the toggle, which is why the radio formula below is the
        // inverse of the one in getItemView.
        val checked = mCheckList.contains(orderId.toLong())
        if (checked) {
            // Kotlin's remove with a Long element removes by value, not by index. The contains
            // check means an id is never added twice.
            mCheckList.remove(orderId.toLong())
        } else {
            mCheckList.add(orderId.toLong())
        }

        // For example, with isAllSelect false and the id newly added, checked is false, so the
        // radio becomes checked.
        holder.radio!!.isChecked = isAllSelect && checked || !isAllSelect && !checked
        // The listener is told that something changed but receives no id. It is expected to read
        // checkList.
        listener?.onCustomerClick()
    }

    fun onClickListener(mListener: OnItemClickListener) {
        listener = mListener
    }

    /**
     * Returns the live backing list rather than a copy. Its ids mean "selected" or "excluded"
     * depending on isAllSelect.
     */
    val checkList: List<Long>
        get() = mCheckList

    inner class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        @BindView(R.id.radio)
        lateinit var radio: RadioButton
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
        @BindView(R.id.tv_remark)
        lateinit var remarkTextView: TextView
        @BindView(R.id.iv_attachment_mark)
        lateinit var mIvAttachMentMark: FrescoImageView
        @BindView(R.id.iv_print_mark)
        lateinit var mIvPrintMark: FrescoImageView
        @BindView(R.id.iv_print_mark_two)
        lateinit var mIvPrintMarkTwo: FrescoImageView
        @BindView(R.id.timeout_mark)
        lateinit var timeoutMark: TextView
        @BindView(R.id.lock_mark)
        lateinit var lockMark: TextView
        @BindView(R.id.related_mark)
        lateinit var relatedMark: TextView
        @BindView(R.id.reserve_mark)
        lateinit var reserveMark: TextView
        @BindView(R.id.reserve_complete)
        lateinit var reserveComplete: TextView

        init {
            // Binding in init fills all the lateinit fields through the generated ViewBinding
            // class before the adapter uses the holder.
            ButterKnife.bind(this, itemView)
        }
    }

    /**
     * 显示 打印标记
     */
    private fun showPrintMark(view: FrescoImageView, viewTwo: FrescoImageView, order: Order) {
        // In foreign mode, each of the two images shows only when both the global DataManager tag
        // and the matching order flag are set. Each image loads a fixed resource URI.
        if (AppTypeUtils.isForeign()) {
            val invoicePrintTag = DataManager.getInstance().invoicePrintTag && order.isInvoicePrinted
            val pickPrintTag = DataManager.getInstance().pickPrintTag && order.isDistributionPrinted
            if (invoicePrintTag) {
                view.visibility = View.VISIBLE
                view.loadView(Uri.parse("res:///2131624225"))
            } else {
                view.visibility = View.GONE
            }
            if (pickPrintTag) {
                viewTwo.visibility = View.VISIBLE
                viewTwo.loadView(Uri.parse("res:///2131624240"))
            } else {
                viewTwo.visibility = View.GONE
            }
        } else {
            // Otherwise a user setting controls only the first image, which loads one of two fixed
            // resources depending on isPrinted.
            if (DataCenterManager.getUserSettingObject().isOpen("show_print_mark_pic")) {
                view.visibility = View.VISIBLE
                view.loadView(Uri.parse(if (order.isPrinted) "res:///2131624244" else "res:///2131624302"))
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 显示 附件标记
     */
    private fun showAttachMentMark(view: FrescoImageView, order: Order) {
        // Only the value 1 shows the attachment image. Any other value hides it.
        if (order.showAttachmentTag == 1) {
            view.loadView(Uri.parse("res:///2131624151"))
            view.visibility = View.VISIBLE

        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Called from onItemClick after every selection toggle.
     */
    interface OnItemClickListener {
        fun onCustomerClick();
    }
}
