/*
 * Lists received reservation goods for one customer, always requesting with client_type 2 and
 * client_id, and hands off to search, goods history or order statistics screens. refresh and
 * loadMore put both keys into the inherited paramsBuilds and pass its built map to
 * ShippingPresenter. Results come back through refreshResult and loadMoreResult to the base list
 * methods. Each navigation posts a filter map as a sticky RxBus event under
 * EVENT_RESERVATION_FILTER_PARAMS just before startActivity.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo

class ReceiveHistoryActivity : BaseReservationActivity<ShippingPresenter>() {
    override fun search() {
        // The sticky payload is a fresh builder with client_id, type set to all and client_type 2,
        // kept apart from the list filters, which go to search as JSON extras instead.
        val builder = ParamsBuilder()
        builder.put("client_id", customerId)
        builder.put("type", "all")
        val intent = Intent(this, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        builder.put("client_type", 2)
        intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(orderMap))
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()))
        intent.putExtra("search_filter_title", getShowTitle())
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, builder.build()))
        startActivity(intent)
    }

    override fun itemClick(info: ReservationInfo?) {
        val paramsBuilds = paramsBuilds
        paramsBuilds.put("client_id", customerId)
        // goods_id falls back to 0 when info is null, so the map always holds that key.
        paramsBuilds.put("goods_id", info?.goodsId ?: 0L)
        paramsBuilds.put("client_type", 2)
        // A skuId of exactly "0" opens the goods-level history screen with its time format and
        // title; any other skuId goes to order statistics through FlutterJumpHelper with itemRef
        // and the same params.
        if (info?.skuId == "0") {
            val intent = Intent(this, ReservationHistoryGoodsDetailActivity::class.java)
            intent.putExtra("timeFormat", timeFormat)
            intent.action = action
            intent.putExtra("title", info?.itemRef ?: null)
            RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilds.build()))
            startActivity(intent)
        } else {
            val intent = Intent(this, ReservationManagerCorrelationOrderActivity::class.java).putExtra("sku_id", info?.skuId ?: null)
            FlutterJumpHelper.jumpOrderStatistics(mContext, action, info!!.itemRef, paramsBuilds.build())
        }
    }

    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 2).put("client_id", customerId).build())
    }

    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 2).put("client_id", customerId).build())
    }


    override fun loadMoreResult(response: ReservationGoodsResponse?) {
        super.loadMoreList(response)
    }

    override fun refreshResult(response: ReservationGoodsResponse?) {
        super.refresh(response)
    }
}
