/*
 * Receive-history search: runs the shipping search with client_type "2" and picks the next screen
 * from the clicked row's skuId. A skuId of "0" opens the history goods detail activity, and any
 * other value jumps to a Flutter order-statistics page. Both paths post the current params as a
 * sticky reservation-filter event.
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

class ReceiveHistoryISearch : BaseGoodsManageISearch() {

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        // Put after super, so this value replaces any client_type the base call set.
        params.put("client_type", "2")
        presenter.shippingSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        var id = reservationInfo.goodsId
        // Only the exact string "0" takes this branch; any other skuId, null included, goes to the
        // else branch.
        if ("0" == reservationInfo.skuId) {
            v.let {
                var intent = Intent(it.context, ReservationHistoryGoodsDetailActivity::class.java)
                intent.putExtra("title", reservationInfo.itemRef)
                intent.putExtra("goods_id", id)
                // sticky event 119 hands the current search params to the next screen
                params?.run {
                    RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, this))
                }
                // The intent carries this search's action to the detail screen.
                intent?.action=getAction()
                it.context.startActivity(intent)
            }

        } else {
            v.let {
                var intent = Intent(v.context, ReservationManagerCorrelationOrderActivity::class.java)
                intent.putExtra("sku_id", reservationInfo.skuId)
                params?.run {
                    // sku_id is written into the params map itself, so both the sticky event and
                    // the Flutter jump carry it, and the key stays in that map afterwards.
                    put("sku_id", reservationInfo.skuId)
                    RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, this))
                }

                // Three parts joined by dots: an itemRef of A12 gives "<all-shops text>.A12.<all
                // text>".
                var title = ConstantKeyManager.getKeyText(R.string.Option_chose_allShop) + "." + reservationInfo.itemRef + "." + ConstantKeyManager.getKeyText(R.string.All)
                intent.putExtra("title", title)

                // If params is null, this branch posts no event and makes no jump.
                params?.run {
                    FlutterJumpHelper.jumpOrderStatistics(it.context, getAction(), title, this)
                }
            }

        }
    }
}
