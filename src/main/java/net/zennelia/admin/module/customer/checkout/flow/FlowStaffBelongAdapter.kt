/*
 * Renders picker rows of two kinds from one list of FlowStaffBelongBean: type 0 is a shop header
 * and type 1 is a selectable staff member. getLayoutId, getHolder and getItemView each switch on
 * the same type values, and the casts in getItemView rely on getHolder having used that value.
 * Tapping a staff row marks it selected, refreshes the list and reports the row to
 * flowStaffBelongAdapterListener.
 */
package net.zennelia.admin.module.customer.checkout.flow

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseAdapter.BaseViewHolder
import net.zennelia.admin.base.baseAdapter.MultiBaseAdapter
import net.zennelia.lib.core.bean.FlowStaffBelongBean

@Suppress("SameParameterValue")
class FlowStaffBelongAdapter(context: Context, list: List<FlowStaffBelongBean>) :
    MultiBaseAdapter<FlowStaffBelongBean>(list, context) {

    var flowStaffBelongAdapterListener: OnFlowStaffBelongAdapterListener? = null

    /**
     * Types other than 0 and 1 fall back to the header holder, which matches the header layout
     * that getLayoutId gives them.
     */
    override fun getHolder(convertView: View, type: Int): BaseViewHolder {
        return when (type) {
            0 -> {
                TextHolder(convertView, type)
            }
            1 -> {
                ViewHolder(convertView, type)
            }
            else -> TextHolder(convertView, type)
        }
    }

    override fun getItemType(position: Int, item: FlowStaffBelongBean): Int {
        return item.type
    }

    override fun getItemView(holder: BaseViewHolder, item: FlowStaffBelongBean) {
        when (item.type) {
            0 -> {
                val textHolder = holder as TextHolder
                textHolder.shopName.text = item.leftName
            }
            1 -> {
                val viewHolder = holder as ViewHolder
                // The group comes before the name, so groupName G and name N give "G - N".
                viewHolder.seller.text = item.groupName + " - " + item.name
                viewHolder.selectImageView.visibility =
                    if (item.isSelect) View.VISIBLE else View.INVISIBLE
                // The listener is read at tap time, so one set after binding still receives the
                // click; with none set, only the selection changes.
                viewHolder.containerLayout.setOnClickListener { _ ->
                    item.isSelect = true
                    notifyDataSetChanged()
                    if (flowStaffBelongAdapterListener != null) {
                        flowStaffBelongAdapterListener!!.onItemClick(item)
                    }
                }
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            0 -> {
                R.layout.item_shop
            }
            1 -> {
                R.layout.item_flow_belong_staff
            }
            else -> R.layout.item_shop
        }

    }

    class ViewHolder(view: View, position: Int) : BaseViewHolder(view, position) {
        @BindView(R.id.tv_seller)
        lateinit var seller: TextView

        @BindView(R.id.img_select)
        lateinit var selectImageView: ImageView

        @BindView(R.id.root)
        lateinit var containerLayout: LinearLayout
    }

    class TextHolder(view: View, position: Int) : BaseViewHolder(view, position) {
        @BindView(R.id.tv_shop)
        lateinit var shopName: TextView

    }
}
