/*
 * Open base for the pre-sell and pre-buy searches. onSearchClick only defers to the base class,
 * and the subclasses add client_type and run the query. A row click opens
 * ReservationGoodsDetailActivity with the title, goods_id and this search's action.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.module.reservation.ReservationGoodsDetailActivity
import net.zennelia.lib.core.bean.ReservationInfo

open class ReservationManageISearch : BaseGoodsManageISearch() {

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        var id = reservationInfo.goodsId
        var intent = Intent(v.context, ReservationGoodsDetailActivity::class.java)

        intent.putExtra("title", reservationInfo.itemRef)
        intent.putExtra("goods_id", id)
        intent?.action=getAction()
        v.context.startActivity(intent)
    }
}
