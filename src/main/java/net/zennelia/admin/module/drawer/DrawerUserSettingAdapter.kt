/*
 * Lists saved drawer settings with at most one selected. Tapping an entry toggles it and clears
 * the rest, and the delete icon removes it; each action is reported to the listener.
 */
package net.zennelia.admin.module.drawer

import android.widget.CheckedTextView
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import net.zennelia.admin.R
import net.zennelia.admin.module.drawer.data.DrawerUserSetting

class DrawerUserSettingAdapter(data: MutableList<DrawerUserSetting>, listener: OnDrawerUserSettingAdapterListener) :
    BaseQuickAdapter<DrawerUserSetting, BaseViewHolder>(R.layout.item_drawer_user_setting, data) {


    var listener: OnDrawerUserSettingAdapterListener

    /**
     * Deselects every entry but the given one, so the caller's toggle leaves at most one selected.
     */
    fun resetSelect(drawerUserSetting: DrawerUserSetting) {
        data.forEach {
            if (it != drawerUserSetting) {
                it.isSelect = false
            }
        }
    }


    init {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: DrawerUserSetting) {
        val tv_content = holder.getView<CheckedTextView>(R.id.tv_content)
        tv_content.text = item.des
        tv_content.isChecked = item.isSelect
        tv_content.setOnClickListener {
            resetSelect(item)
            // Because the toggle comes after the reset, tapping the already selected entry
            // deselects it and leaves none selected.
            item.isSelect = !item.isSelect
            listener.onFilterClick(item)
            notifyDataSetChanged()

        }
        holder.getView<ImageView>(R.id.img_delete).setOnClickListener {
            data.remove(item)
            notifyItemRemoved(holder.position)
            // Along with the entry, the listener learns whether the list is now empty.
            listener.onFilterDeleteClick(holder.adapterPosition, item, data.isEmpty())
        }

    }
}
