/*
 * Open reservation-history search: runs the reservation search after the base params are set. A
 * row click opens a screen chosen by skuId and always passes title, goods_id and this search's
 * action.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationHistoryGoodsStatisticsActivity
import net.zennelia.lib.core.bean.ReservationInfo

open class ReservationHistoryISearch : BaseGoodsManageISearch() {

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        presenter.reservationSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        var id = reservationInfo.goodsId
        var intent :Intent
        // Only the string "0" picks the detail screen. Any other skuId, null included, picks the
        // statistics screen, which also receives sku_id.
        if ("0" == reservationInfo.skuId) {
             intent = Intent(v.context, ReservationHistoryGoodsDetailActivity::class.java)
            intent.putExtra("title", reservationInfo.itemRef)
            intent.putExtra("goods_id", id)
        } else {
             intent = Intent(v.context, ReservationHistoryGoodsStatisticsActivity::class.java)
            intent.putExtra("sku_id", reservationInfo.skuId)
            intent.putExtra("title", reservationInfo.itemRef)
            intent.putExtra("goods_id", id)
        }
        intent?.action=getAction()
        v.context.startActivity(intent)
    }
}
