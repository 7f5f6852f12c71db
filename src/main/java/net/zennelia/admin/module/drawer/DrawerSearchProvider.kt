/*
 * Binds the search and select-all row shown under an expanded drawer filter, view type 2. It reads
 * all its state from the parent DrawerFilterBean rather than from the row's own node. Tapping the
 * search area asks the adapter to search with the parent's position. Tapping the select area flips
 * select-all for the parent's options, refreshes the affected rows and saves the adapter's
 * parameters.
 */
package net.zennelia.admin.module.drawer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.zennelia.admin.R
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.lib.core.bean.DrawerFilterBean

class DrawerSearchProvider : BaseNodeProvider() {
    override val itemViewType: Int = 2

    override val layoutId: Int = R.layout.item_drawer_section_search

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val nodeAdapter = getAdapter() as BaseDrawerAdapter
        val context = nodeAdapter.mContext

        val searchItem = helper.getView<LinearLayout>(R.id.item_search)
        val selectLayout = helper.getView<LinearLayout>(R.id.select_layout)
        val tvSelect = helper.getView<TextView>(R.id.tv_select)
        val imgSelect = helper.getView<ImageView>(R.id.img_select)
        // Position of the parent node, passed to toSearch; the next line reads the parent bean
        // from the adapter data at that index.
        val position = getAdapter()!!.findParentNode(item)
        val bean = getAdapter()?.data?.get(getAdapter()!!.findParentNode(item)) as DrawerFilterBean

        selectLayout.setOnClickListener { selectClick(bean) }
        searchItem.setOnClickListener { nodeAdapter.toSearch(bean, position) }

        // Beans with a search item show the search area and hide the label; otherwise the search
        // area is INVISIBLE, so it keeps its space.
        if (bean.hasSearchItem()) {
            tvSelect.visibility = View.GONE
            searchItem.visibility = View.VISIBLE
        } else {
            tvSelect.visibility = View.VISIBLE
            searchItem.visibility = View.INVISIBLE
        }
        // Single-select and time filters offer no select-all, so the select control is hidden
        // while still taking its space.
        if (bean.isSingleSelected || bean.isTimeType) {
            selectLayout.visibility = View.INVISIBLE
        } else {
            selectLayout.visibility = View.VISIBLE

        }
        // When all are selected, the icon is enabled and the label offers to unselect; otherwise
        // it is disabled and marked selected only when some options are already chosen.
        if (bean.isSelectedAll) {
            imgSelect.isEnabled = true
            tvSelect.text = this.context.getString(R.string.Client_unselectAll)
        } else {
            imgSelect.isEnabled = false
            imgSelect.isSelected = !DrawerDataHandle.getSelectedOptions(bean).isEmpty()
            tvSelect.text = context.getString(R.string.Product_allChose)
        }
    }

    private fun selectClick(bean: DrawerFilterBean) {
        val nodeAdapter = getAdapter() as BaseDrawerAdapter
        // The toggled flag is written to the options through DrawerDataHandle; then rows from the
        // parent's position, offset by header views, are redrawn.
        bean.isSelectedAll = !bean.isSelectedAll
        val selectItems = bean.isSelectedAll
        for (bean1 in bean.options) {
            DrawerDataHandle.setSelectedOptions(bean, selectItems)
        }
        val start: Int = nodeAdapter.headerLayoutCount + (getAdapter()?.getItemPosition(bean) ?: 0)
        val count: Int =  start + bean.options.size+1+nodeAdapter.headerLayoutCount
        nodeAdapter.notifyItemRangeChanged(start, count)
        nodeAdapter.saveParams()
    }
}
