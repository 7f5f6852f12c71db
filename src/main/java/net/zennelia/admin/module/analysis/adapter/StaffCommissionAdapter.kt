/*
 * Shows a single-choice list of CheckPriceItem rows, where each row shows its title and shows the
 * price image only when the item is checked. A click clears every item's checked flag, marks the
 * clicked one and redraws the whole list, so exactly one item is checked after any click. The
 * holder fills its view fields through ButterKnife when it is built.
 */
package net.zennelia.admin.module.analysis.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter

class StaffCommissionAdapter(list: List<CheckPriceItem>?, mContext: Context?) :
    MRecyclerBaseAdapter<CheckPriceItem, StaffCommissionAdapter.ViewHolder>(mContext, list) {
    /**
     * Unchecking all items first keeps the selection single, so clicking an already checked item
     * leaves it as the only checked one.
     */
    override fun onItemClick(holder: ViewHolder, item: CheckPriceItem, position: Int) {
        for (checkPriceItem in list) {
            checkPriceItem.checked = false
        }
        item.checked = true
        notifyDataSetChanged()
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_staff_commission
    }

    override fun getItemView(holder: ViewHolder, item: CheckPriceItem, position: Int) {
        holder.tvTitle!!.text = item.title
        // GONE rather than INVISIBLE, so unchecked rows reserve no room for the image; both
        // branches are set because recycled holders keep the previous row's visibility.
        if (item.checked) holder.imgPrice!!.visibility = View.VISIBLE else holder.imgPrice!!.visibility =
            View.GONE
    }

    inner class ViewHolder(view: View?) :
        RecyclerView.ViewHolder(view!!) {
        @BindView(R.id.tv_title)
        @JvmField
         var tvTitle: TextView? = null

        @BindView(R.id.img_price)
        @JvmField
         var imgPrice: ImageView? = null

        init {
            // Binding here fills tvTitle and imgPrice before any getItemView call, which is why
            // that method can dereference them with !!.
            ButterKnife.bind(this, itemView)
        }
    }
}
