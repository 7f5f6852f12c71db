/*
 * Routes a tapped reservation row and a search request for the shipping history list. A skuId of
 * "0" marks a product row and opens a goods detail screen. Any other skuId opens order statistics
 * through the Flutter helper. Both paths first publish the current filter params as a sticky
 * event.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationInfo

class ShippingHistoryISearch : BaseGoodsManageISearch() {

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        if (reservationInfo.skuId == "0") {//产品
            val intent = Intent(v.context, ReservationHistoryGoodsDetailActivity::class.java)
            intent.putExtra("title", reservationInfo.itemRef)
            intent.putExtra("goods_id", goodsId as Long)
            // Posted before the activity starts, and skipped when no params were set.
            getParams()?.let { RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, it)) }
            intent.action = getAction()
            v.context.startActivity(intent)
        } else {//sku
            val intent = Intent(v.context, ReservationManagerCorrelationOrderActivity::class.java)
            intent.putExtra("sku_id", reservationInfo.skuId)
            getParams()?.let {
                // Writes into the map held by the base class, so sku_id stays in the params for
                // later calls.
                it["sku_id"] = reservationInfo.skuId
                RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, it))
            }

            // With itemRef "A1", this gives the all-shops text, then ".A1.", then the All text.
            val title = ConstantKeyManager.getKeyText(R.string.Option_chose_allShop)
                    .plus(".")
                    .plus(reservationInfo.itemRef)
                    .plus(".")
                    .plus(ConstantKeyManager.getKeyText(R.string.All));
            intent.putExtra("title", title)
            // With null params, nothing is opened on this branch.
            getParams()?.let { FlutterJumpHelper.jumpOrderStatistics(v.context, getAction(), title, it) }
        }
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        // Set after the base handler runs, so it replaces any client_type that call put in the
        // map.
        params["client_type"] = "1"
        presenter.shippingSearch(params)
    }
}
