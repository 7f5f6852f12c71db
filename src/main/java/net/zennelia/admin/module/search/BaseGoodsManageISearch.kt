/*
 * Shares the list behaviour of the goods-management search screens, which all show ReservationInfo
 * rows: it inflates the reservation goods item, fills an ItemProductView builder from each row,
 * and chooses the center colour and right-hand figure from the current action string. Taps are
 * debounced and passed to the subclass through onReservationClick, search parameters gain a client
 * filter when a customer is set, and results replace the list on page 1 and are appended on later
 * pages.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.reservation.ReservationItemViewHolder
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.widget.ItemProductView
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.lib.core.bean.Response

abstract class BaseGoodsManageISearch : SearchFunCImpl() {

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReservationItemViewHolder(inflater.inflate(R.layout.item_reservation_goods, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: List<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        val holderView = holder as ReservationItemViewHolder
        val info = objects[position] as ReservationInfo
        val builder = ItemProductView.Builder()
        builder.setImageUrl(info.imgUrl)
        builder.setTitleCode(info.itemRef)
        builder.setLeftText(PrecisionStrategyHelper.stringToString(info.sold, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true))
        builder.setCenterText(PrecisionStrategyHelper.stringToString(info.unsold, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, false, true))
        // Example: "shipping.history" gives an orange center count, while "receive.history" falls
        // to the else branch and stays black.
        when (action) {
            "shipping.history", "pre.sell.manage", "part.shipping.manage", "pre.sell.history" -> {
                builder.setCenterColor(R.color.orange)
            }
            else -> {
                builder.setCenterColor(R.color.black)
            }
        }
        // The right text shows oneNum for the shipping and receiving actions and reservation for
        // the pre-buy and pre-sell actions; any other action leaves the builder's right text
        // unset.
        when (action) {
            "part.receiving.manage", "shipping.history", "part.shipping.manage", "receive.history" -> {
                builder.setRightText(PrecisionStrategyHelper.stringToString(info.oneNum, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true))
            }
            "pre.buy.history", "pre.sell.manage", "pre.sell.history", "pre.buy.manage" -> {
                builder.setRightText(PrecisionStrategyHelper.stringToString(info.reservation, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true))
            }
        }
        holderView.itemProductView.setBuilder(builder)
        holderView.itemProductView.updateData()
        holderView.itemView.setOnClickListener {
            // Drops the second tap of a rapid double tap so onReservationClick does not run twice
            // in quick succession.
            if (AndroidUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
            onReservationClick(it, info)
        }
    }

    abstract fun onReservationClick(view: View, info: ReservationInfo)

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        // -1 is treated as no customer; this override only fills in client_id and never calls the
        // presenter, so subclasses have to issue the search themselves.
        if (customerId != -1L) {
            params["client_id"] = customerId.toString()
        }
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        val result = response as ReservationGoodsResponse
        // Page 1 starts a fresh list and later pages append; isLast is copied from the response so
        // the caller knows when to stop paging.
        if (page == 1) {
            data.clear()
        }
        isLast = result.isLast
        val productList = result.list
        data.addAll(productList)
        adapter.notifyDataSetChanged()
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Product_enterNumber)
    }
}
