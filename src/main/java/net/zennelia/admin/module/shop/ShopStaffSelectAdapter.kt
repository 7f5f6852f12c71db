/*
 * Renders a mixed list in which String items are shop headers and other items are treated as
 * Staff, using one row layout styled by type. setListener supplies both the click listener and the
 * staff to mark as selected. Staff rows report taps to that listener, which receives null when the
 * marked staff is tapped again. Header rows show no icon and get no listener call.
 */
package net.zennelia.admin.module.shop

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Staff

class ShopStaffSelectAdapter(context: Context, list: List<Any>) : MRecyclerBaseAdapter<Any, ShopStaffSelectAdapter.ViewHolder>(context, list) {

    private var mListener: OnStaffClickListener? = null
    private var selectStaff: Staff? = null

    override fun getLayoutId(): Int = R.layout.item_shop_staff_select

    /**
     * Type 0 marks a header String; anything else, including the unassigned Staff, is type 1.
     */
    override fun getItemViewType(position: Int): Int = if (list[position] !is String) 1 else 0


    fun setListener(listener: OnStaffClickListener, selectStaff: Staff?) {
        this.mListener = listener
        this.selectStaff = selectStaff
    }

    interface OnStaffClickListener {
        fun onStaffClick(item: Staff?)
    }

    override fun getHolder(convertView: View): ViewHolder = ViewHolder(convertView)

    override fun getItemView(holder: ViewHolder, item: Any, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == 0) {
            val shopName = item as String
            holder.text.text = shopName
            holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.gray64))
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.whiteE8E9))
            holder.img.visibility = View.INVISIBLE
        } else {
            val staff = item as Staff
            holder.text.text = staff.name

            holder.itemView.setBackgroundColor(Color.WHITE)
            // Matching is by id only, so a Staff with the same id as selectStaff is marked even if
            // it is a different object; with selectStaff null, no row is marked.
            if (selectStaff != null && selectStaff?.id == staff.id) {
                holder.img.visibility = View.VISIBLE
                holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.product_primary_normal))
            } else {
                holder.img.visibility = View.INVISIBLE
                holder.text.setTextColor(Color.BLACK)
            }
        }
    }

    override fun onItemClick(holder: ViewHolder, item: Any, position: Int) {
        super.onItemClick(holder, item, position)
        val itemViewType = getItemViewType(position)
        if (itemViewType == 1) {
            // Without a listener set, staff taps do nothing beyond the base class handling.
            if (mListener != null) {
                val staff = item as Staff
                // clicking the selected staff again clears the selection
                if (selectStaff != null && selectStaff!!.id == staff.id) {
                    // Example: selectStaff has id 7; tapping the row with id 7 sends null, while
                    // tapping id 9 sends that Staff.
                    mListener?.onStaffClick(null)
                } else {
                    mListener?.onStaffClick(staff)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : BaseRViewHolder(itemView) {
        @BindView(R.id.text) lateinit var text: TextView
        @BindView(R.id.img) lateinit var img: ImageView
    }
}
