/*
 * Reservation goods search: sends the params straight to the presenter's reservation search and
 * merges each ReservationGoodsResponse page into the shared list. Each row is drawn by an
 * ItemProductView configured through a Builder. setBuilder is called before updateData so the view
 * refreshes from this row's builder. The fields page and isLast are inherited from SearchFunCImpl.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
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

class ReservationISearch : SearchFunCImpl() {
    public override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = inflater.inflate(R.layout.item_reservation_goods, parent, false)
        return ReservationItemViewHolder(view)
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        var reservationHolder = holder as ReservationItemViewHolder
        // The casts expect a ReservationItemViewHolder and a ReservationInfo; any other type
        // throws ClassCastException.
        var reservationInfo = objects.get(position) as ReservationInfo
        // The left, center and right texts show the sold, unsold and reservation counts, each
        // formatted with the QUANTITY precision strategy. The unsold figure is drawn in orange.
        var builder = ItemProductView.Builder()
        builder.setImageUrl(reservationInfo.imgUrl)
        builder.setTitleCode(reservationInfo.itemRef)
        builder.setLeftText(PrecisionStrategyHelper.stringToString(reservationInfo.sold, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true))
        builder.setCenterText(PrecisionStrategyHelper.stringToString(reservationInfo.getUnsold(), BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, false, true))
        builder.setCenterColor(R.color.orange)
        builder.setRightText(PrecisionStrategyHelper.stringToString(reservationInfo.reservation, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true))
        reservationHolder.itemProductView.setBuilder(builder)
        reservationHolder.itemProductView.updateData()
        holder.itemView.setOnClickListener {
            if (AndroidUtil.isFastDoubleClick())
                return@setOnClickListener
        }
    }

    /**
     * Unlike the BaseGoodsManageISearch subclasses, this adds no base params and passes the map
     * through as given.
     */
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        presenter.reservationSearch(params)
    }

    public override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        var result = response as ReservationGoodsResponse
        // Page 1 clears the list first, so a new search replaces the old rows, and later pages
        // append. isLast records whether the response marked this page as the last.
        if (page == 1) {
            data.clear()
        }
        isLast = result.isLast
        data.addAll(result.list)
        adapter.notifyDataSetChanged()
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Product_enterNumber)
    }
}
