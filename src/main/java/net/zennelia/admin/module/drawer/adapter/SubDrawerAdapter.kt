/*
 * Binds the option rows of a drawer filter, showing each option's name and icon. A checkbox area
 * appears only when singleChoose is false. Tapping the row makes that option the only selected one
 * and asks the listener to refresh. Tapping the checkbox area toggles just that option, redraws
 * all rows, then asks for a header refresh. When no listener is set, both taps change selection
 * state without notifying anyone.
 */
package net.zennelia.admin.module.drawer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import net.zennelia.admin.R
import net.zennelia.admin.base.baseAdapter.MBaseAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.lib.core.bean.DrawerOptionBean

class SubDrawerAdapter(list: List<DrawerOptionBean>, context: Context, private var singleChoose: Boolean) : MBaseAdapter<DrawerOptionBean,SubDrawerViewHolder>(list, context, R.layout.item_drawer_section) {
    private var mListener: OnSubClickListener? = null

    fun setListener(listener: OnSubClickListener) {
        this.mListener = listener
    }

    override fun getHolder(convertView: View, viewType: Int): SubDrawerViewHolder = SubDrawerViewHolder(convertView)

    @SuppressLint("NotifyDataSetChanged")
    override fun getItemView(holder: SubDrawerViewHolder, item: DrawerOptionBean) {
        // Selects this item and clears all others, even in multi-choice mode. No
        // notifyDataSetChanged is called here, so redrawing is left to the listener's refresh.
        holder.layouteItem.setOnClickListener {
            list.forEach {
                if (it == item) {
                    item.isSelected = true
                } else {
                    it.isSelected = false
                }
            }
            mListener?.refresh()
        }


        // Toggles only this item; redrawing every row keeps the other checkboxes in step with the
        // list.
        holder.layoutCb.setOnClickListener{
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
            mListener?.refreshHead()
        }


        // In single-choice mode the checkbox area is hidden, so the row tap is the only way to
        // select.
        holder.layoutCb.visibility = if(singleChoose){ View.GONE }else{View.VISIBLE}
        holder.cbSelect.isChecked = item.isSelected
        holder.name.text = DrawerDataHandle.getOptionName(mContext, item)
        holder.tagMark.lazyLoadView(DrawerHelper.getDrawerPic(item.iconUrl),6f)
    }

    /**
     * refresh follows a single selection made by a row tap; refreshHead follows a checkbox toggle.
     */
    interface OnSubClickListener {
        fun refresh()

        fun refreshHead()
    }


}
