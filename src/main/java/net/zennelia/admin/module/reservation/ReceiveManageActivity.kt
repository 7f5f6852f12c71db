/*
 * Lists receivable reservation goods, sending client_type 2 with every list request and forwarding
 * to search or a per-goods detail screen. refresh and loadMore put client_type into the shared
 * paramsBuilds and pass its built map to ShippingPresenter. Results return through refreshResult
 * and loadMoreResult to the base list handling. Navigation posts a freshly built sticky RxBus
 * filter map before startActivity, not the full list filters.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.text.TextUtils
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo

class ReceiveManageActivity : BaseReservationActivity<ShippingPresenter>() {
    override fun search() {
        val intent = Intent(this, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])
        intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(orderMap))
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()))
        intent.putExtra("search_filter_title", getShowTitle())
        // Only client_type and the contains_finish value that MainHelper derives from the current
        // list params reach search this way; sort and other filters travel as JSON extras.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("client_type", 2)
                .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build()))
                .build()))
        startActivity(intent)
    }

    override fun itemClick(info: ReservationInfo?) {
        val intent = Intent(this, ReceiveGoodsDetailActivity::class.java)
        intent.action = action
        TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])
        // The detail screen gets goods_id, which is 0 when info is null, plus client_type 2 and
        // contains_finish; no other list filter is carried over.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("goods_id", info?.goodsId ?: 0L).put("client_type", 2)
                .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build()))
                .build()))
        startActivity(intent)
    }


    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 2).build())
    }


    override fun loadMoreResult(response: ReservationGoodsResponse?) {
        super.loadMoreList(response)
    }

    override fun refreshResult(response: ReservationGoodsResponse?) {
        super.refresh(response)
    }

    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 2).build())
    }
}
