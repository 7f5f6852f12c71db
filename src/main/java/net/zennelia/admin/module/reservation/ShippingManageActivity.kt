/*
 * Backs the shipping-management list across all customers, with paging sent to ShippingPresenter
 * and only client_type 1 added to paramsBuilds. Results are passed to the base class list
 * handlers. Item clicks and search each build a fresh ParamsBuilder, post it as a sticky RxBus
 * filter event, then start the next screen. contains_finish is carried over from the current
 * params through MainHelper.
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

class ShippingManageActivity : BaseReservationActivity<ShippingPresenter>() {
    /**
     * Opens goods detail for the tapped row. The detail screen gets its filter from the sticky
     * event, not from intent extras.
     */
    override fun itemClick(info: ReservationInfo?) {
        val intent = Intent(this, ShippingGoodsDetailActivity::class.java)
        intent.action = action
        TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])
        // A null info sends goods_id 0L. The event never carries a customer id, only goods_id,
        // client_type 1 and contains_finish.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("goods_id", info?.goodsId ?: 0L).put("client_type", 1).put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build())).build()))
        startActivity(intent)
    }

    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 1).build())
    }

    override fun loadMoreResult(response: ReservationGoodsResponse?) {
        super.loadMoreList(response)
    }

    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 1).build())
    }

    override fun refreshResult(response: ReservationGoodsResponse?) {
        super.refresh(response)
    }

    /**
     * The sticky event carries client_type 1 and contains_finish. The intent extras hold the
     * serialized orderMap, the current filter params and the shown title.
     */
    override fun search() {
        val intent = Intent(this, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])
        intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(orderMap))
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()))
        intent.putExtra("search_filter_title", getShowTitle())
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("client_type", 1).put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build())).build()))
        startActivity(intent)
    }
}
