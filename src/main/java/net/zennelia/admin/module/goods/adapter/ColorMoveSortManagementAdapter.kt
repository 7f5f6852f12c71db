/*
 * Backs a list of colors, each row showing a color's name beside a drag handle, and lets callers
 * insert or remove entries by position. Every insert or remove triggers a full refresh of the
 * adapter rather than a per-row update.
 */
package net.zennelia.admin.module.goods.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.baseAdapter.BaseViewHolder
import net.zennelia.admin.base.baseAdapter.MBaseAdapter
import net.zennelia.lib.core.bean.Color

class ColorMoveSortManagementAdapter(context: Context, list: MutableList<Color>) :
    MBaseAdapter<Color, ColorMoveSortManagementAdapter.ViewHolder>(list, context, R.layout.item_simple_list_0) {
    /**
     * Position must lie in 0..size or add throws; with three colors, position 3 appends at the end
     * and position 0 puts obj first.
     */
    fun insert(obj: Color, position: Int) {
        list.add(position, obj)
        notifyDataSetChanged()
    }

    /**
     * Position must lie in 0..size-1, so removing from an empty list always throws.
     */
    fun remove(position: Int) {
        list.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getHolder(convertView: View, viewType: Int): ViewHolder {
        return ViewHolder(convertView)
    }

    /**
     * A null color leaves the row's name text as it already was.
     */
    override fun getItemView(viewHolder: ViewHolder, color: Color?) {
        if (color != null) {
            viewHolder.etName.text = color.name
        }
    }

    class ViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.et_name)
        lateinit var etName: TextView

        @BindView(R.id.drag_handle)
        lateinit var dragHandle: ImageView
    }
}
