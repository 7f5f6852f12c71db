/*
 * Opens the shipping goods detail screen for a tapped reservation, passing the item reference as
 * title, the goods id and the current action. Searches go through shippingSearch with client_type
 * set to "1".
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View
import net.zennelia.admin.module.reservation.ShippingGoodsDetailActivity
import net.zennelia.lib.core.bean.ReservationInfo

class ShippingManageISearch : BaseGoodsManageISearch() {

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        val intent = Intent(v.context, ShippingGoodsDetailActivity::class.java)
        intent.putExtra("title", reservationInfo.itemRef)
        intent.putExtra("goods_id", goodsId as Long)
        intent.action = getAction()
        v.context.startActivity(intent)
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        // Set after the base handler runs, so it replaces any earlier client_type.
        params["client_type"] = "1"
        presenter.shippingSearch(params)
    }
}
