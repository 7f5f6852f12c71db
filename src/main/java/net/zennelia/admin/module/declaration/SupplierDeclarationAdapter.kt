/*
 * Binds declarations to item rows and forwards taps and long-presses to a single listener.
 * getHolder and getLayoutId give the base adapter its row layout and view holder. The base adapter
 * then calls getItemView to fill each row and calls the click hooks on gestures. While no listener
 * is set, gestures are ignored.
 */
package net.zennelia.admin.module.declaration

import android.content.Context
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.solriro.zennelia.common.utils.DateUtils
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Declaration

internal class SupplierDeclarationAdapter(context: Context, list: MutableList<Declaration>) : MRecyclerBaseAdapter<Declaration, SupplierDeclarationAdapter.ViewHolder>(context, list) {
    /**
     * Set through setListener; while it is null, the click hooks do nothing.
     */
    var mListener: OnClickListener? = null


    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getItemView(holder: ViewHolder, item: Declaration, position: Int) {
        // The number gets a '#' prefix, so 1024 is shown as "#1024".
        val orderId = "#${item.number}"
        holder.tvOrderId.setText(orderId)
        // ctime is multiplied by 1000 before formatting, so 60 becomes 60000; the second argument
        // comes from AppTypeUtils.isForeign().
        holder.tvTime.setText(DateUtils.getTodayInterval(item.ctime * 1000, AppTypeUtils.isForeign()))
        // Every row shows the same fixed label in this field, not a per-item name.
        holder.tvCustomerName.setText(R.string.order_supplierDeclaration)
        // Quantity and price are shown as they arrive, with no formatting.
        holder.tvNumber.text = item.quantity
        holder.tvPrice.text = item.price
    }

    override fun onItemClick(holder: ViewHolder, item: Declaration, position: Int) {
        mListener?.onItemClick(item, position)
    }

    /**
     * The base class passes a nullable item, which is forwarded to the listener as non-null.
     */
    override fun onItemLongClick(holder: ViewHolder?, date: Declaration?, position: Int) {
        mListener?.onLongClick(date!!,position)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_supplier_declaration
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.order_id)
        lateinit var tvOrderId: TextView
        @BindView(R.id.time)
        lateinit var tvTime: TextView
        @BindView(R.id.customer_name)
        lateinit var tvCustomerName: TextView
        @BindView(R.id.number)
        lateinit var tvNumber: TextView
        @BindView(R.id.total_price)
        lateinit var tvPrice: TextView
    }

    /**
     * Implemented by the list screen, which opens details on tap and offers delete on long-press.
     */
    interface OnClickListener {
        fun onItemClick(item: Declaration, position: Int)
        fun onLongClick(item: Declaration, position: Int)
    }

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }
}
