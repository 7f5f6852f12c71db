/*
 * Pages a ViewPager across warehouses, with one page for each entry in warehouseList. Each page is
 * a new vertical RecyclerView with a divider, and its SimpleStockAdapter gets the shared colors,
 * goods, warehouse list and stock callback plus the page position. instantiateItem returns the
 * page view itself as the key object, so isViewFromObject compares by identity and destroyItem
 * casts the key back to a View to remove it.
 */
package net.zennelia.admin.module.goods.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import net.zennelia.admin.module.goods.goodsInterface.StockInterface
import net.zennelia.admin.widget.LineDivider
import net.zennelia.lib.core.bean.Color
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.Warehouse

class SimplePageAdapter(
        private val stockInterface: StockInterface, var context: Context,
        var warehouseList: List<Warehouse>, val colors: List<Color>, var goods: GoodsBean) : PagerAdapter() {
    /**
     * This is read on each call, so after warehouseList is reassigned, the pager sees the new
     * count the next time it asks.
     */
    override fun getCount(): Int {
        return warehouseList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(container.context)
        val linearLayoutManager = LinearLayoutManager(container.context)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(LineDivider(container.context, DividerItemDecoration.VERTICAL))
        // Passes the constructor's context, not the container.context used for the views above.
        recyclerView.adapter = SimpleStockAdapter(colors, position, context, goods, warehouseList, stockInterface)
        container.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
