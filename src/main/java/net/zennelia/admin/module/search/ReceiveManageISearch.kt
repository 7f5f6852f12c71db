/*
 * Receive-manage search: runs the shipping search with client_type "2", set after super so it
 * replaces any earlier value. A row click opens ReceiveGoodsDetailActivity with the row's itemRef
 * as title, its goodsId and this search's action.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.module.reservation.ReceiveGoodsDetailActivity
import net.zennelia.lib.core.bean.ReservationInfo

class ReceiveManageISearch : BaseGoodsManageISearch() {

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        params.put("client_type", "2")
        presenter.shippingSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        var id = reservationInfo.goodsId
        var intent = Intent(v.context, ReceiveGoodsDetailActivity::class.java)
        intent.putExtra("title", reservationInfo.itemRef)

        intent.putExtra("goods_id", id)
        intent?.action=getAction()
        v.context.startActivity(intent)
    }
}
