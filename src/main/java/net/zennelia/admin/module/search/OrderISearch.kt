/*
 * Search strategy for orders. It sends the params to the presenter's order search and merges each
 * OrderResponse page into the shared list. Each row is drawn with OrderItemHolder, and clicking a
 * row opens the order in NWebActivity. The fields page, isLast and showShopId are inherited from
 * SearchFunCImpl.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import net.zennelia.admin.R
import net.zennelia.admin.module.finance.order.OrderItemHolder
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.OrderResponse
import net.zennelia.lib.core.bean.Response

class OrderISearch : SearchFunCImpl() {


    private fun onOrderClick(view: View, order: Order) {
        view.context.let {
            it.startActivity(NWebActivity.viewOrder(it, order))
        }
    }

    public override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = inflater.inflate(R.layout.item_order, parent, false)
        return OrderItemHolder(view)
    }

    /**
     * The casts expect only OrderItemHolder views and Order items here; any other type throws
     * ClassCastException.
     */
    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        var orderHolder = holder as OrderItemHolder
        var order  =objects[position] as Order
        orderHolder.setOrder(order, showShopId)
        // Each bind replaces the row's listener, so a click opens the order bound at this position
        // now, not one from a recycled row.
        orderHolder.itemView.setOnClickListener(View.OnClickListener {
            onOrderClick(it,order)
        })
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        presenter.orderSearch(params)
    }

    public override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        var result = response as OrderResponse
        // Page 1 replaces the list and later pages append: 10 results on page 1 and then 10 on
        // page 2 leave 20 rows.
        if (page == 1) {
            data.clear()
        }
        isLast = result.isLast
        data.addAll(result.list)
        adapter.notifyDataSetChanged()
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.hint_order_search)
    }


}
