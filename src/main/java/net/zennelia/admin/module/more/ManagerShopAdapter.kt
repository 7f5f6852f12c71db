/*
 * Shows shops as selectable rows in a RecyclerView, keeping each row's selection on its Shop
 * object's isSelected flag rather than in the adapter. The query helpers rescan the whole list on
 * every call, so they always reflect the current flags. setAllSelect rewrites every flag and
 * redraws, while a tap toggles one shop and then notifies the registered listener.
 */
package net.zennelia.admin.module.more

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter
import net.zennelia.lib.core.bean.Shop

class ManagerShopAdapter(context: Context, list: List<Shop>) : MRecyclerBaseAdapter<Shop, ManagerShopAdapter.ViewHolder>(context, list) {

    /**
     * Stays null until onClickListener is called; taps still toggle selection without it, just
     * with no callback.
     */
    private var listener: OnItemClickListener? = null

    /**
     * 选中的店铺
     */
    fun getSelectedList(): ArrayList<Shop> {
        // A new list is built on every call, so callers may keep or change it; it is empty when
        // nothing is selected.
        val selectList: ArrayList<Shop> = ArrayList()
        for (shop in list) {
            if (shop.isSelected) {
                selectList.add(shop)
            }
        }
        return selectList
    }

    /**
     * 选中的数量
     */
    fun getSelectedNum(): Int {
        var count = 0
        for (shop in list) {
            if (shop.isSelected) {
                count++
            }
        }
        return count
    }

    /**
     * 是否全选
     */
    fun isAllSelect(): Boolean {
        // An empty list returns true, so zero shops counts as all selected.
        for (shop in list) {
            if (!shop.isSelected) {
                return false
            }
        }
        return true
    }

    fun setAllSelect(isAll: Boolean) {
        for (shop in list) {
            shop.setSelected(isAll)
        }
        // Needed so visible rows rebind and their radio buttons show the new flags.
        notifyDataSetChanged()
    }

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_manager_shop
    }

    override fun getItemView(holder: ViewHolder, data: Shop, position: Int) {
        // Sets the radio button's selected state, not its checked state.
        holder.radio.isSelected = data.isSelected
        holder.shopName.text = data.name
    }

    override fun onItemClick(holder: ViewHolder, data: Shop, position: Int) {
        super.onItemClick(holder, data, position)
        // The model is flipped before the row is updated and the listener is called, so
        // getSelectedNum() inside onShopClick already counts this tap.
        data.isSelected = !data.isSelected
        holder.radio.isSelected = data.isSelected
        listener?.onShopClick()
    }

    fun onClickListener(mListener: OnItemClickListener) {
        listener = mListener
    }

    interface OnItemClickListener {
        fun onShopClick()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.radio)
        lateinit var radio: RadioButton

        @BindView(R.id.tv_shop_name)
        lateinit var shopName: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }

}
