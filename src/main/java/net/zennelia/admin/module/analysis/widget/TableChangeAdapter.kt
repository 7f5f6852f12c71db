/*
 * Shows a checklist of TabCheckItem rows, each with a title and a checkbox. Only items marked
 * changeable can be toggled, either through the checkbox or a row click. While exactly two items
 * are checked, a checked changeable item cannot be unchecked. Every toggle writes isCheck on the
 * shared list and redraws all rows, so the lock state is recomputed from chooseItemCount.
 */
package net.zennelia.admin.module.analysis.widget

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.zennelia.admin.R
import net.zennelia.admin.base.baseRecyclerAdapter.MRecyclerBaseAdapter

class TableChangeAdapter(mContext: Context, private val tabCheckItems: List<TabCheckItem>) :
    MRecyclerBaseAdapter<TabCheckItem, TableChangeAdapter.ViewHolder>(mContext, tabCheckItems) {

    override fun getHolder(convertView: View): ViewHolder {
        return ViewHolder(convertView)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_goods_change_tab
    }

    override fun getItemView(holder: ViewHolder, item: TabCheckItem, position: Int) {
        // The old listener is removed before isChecked is set. Otherwise a recycled checkbox would
        // fire the previous row's listener and write the new state into the wrong item.
        holder.checkBox?.setOnCheckedChangeListener(null)
        holder.title?.text = tabCheckItems[position].name
        holder.checkBox?.isChecked = tabCheckItems[position].isCheck
        holder.checkBox?.isEnabled = tabCheckItems[position].changeable
        if (tabCheckItems[position].changeable) {
            // Example: with three items and two checked, the two checked rows are disabled and the
            // unchecked row stays enabled, so the count can rise to three but not fall to one.
            if (chooseItemCount == 2 && tabCheckItems[position].isCheck) {
                holder.checkBox?.isEnabled = false
            }
            holder.checkBox?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                tabCheckItems[position].isCheck = isChecked
                // The full redraw re-evaluates the two-item lock on every row after this change.
                notifyDataSetChanged()
            })
        }
    }

    override fun onItemClick(holder: ViewHolder, item: TabCheckItem, position: Int) {
        super.onItemClick(holder, item, position)
        clickPerformance(tabCheckItems[position])
    }

    private fun clickPerformance(item: TabCheckItem) {
        if (item.changeable) {
            // This is the same two-item floor the checkbox enforces in getItemView, applied here
            // to row clicks.
            if (chooseItemCount == 2 && item.isCheck) {
                return
            }
            item.isCheck = !item.isCheck
            notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        val title: TextView? = itemView.findViewById(R.id.title)
        val checkBox: CheckBox? = itemView.findViewById(R.id.checkBox)

    }

    /**
     * Recounted on each read by scanning all items, including non-changeable ones. Each bound row
     * reads it.
     */
    val chooseItemCount: Int
        get() {
            var count = 0
            for (checkItem in tabCheckItems) {
                if (checkItem.isCheck) {
                    count++
                }
            }
            return count
        }

}
