/*
 * Fragment form of the shipping-management list, with paging sent to ShippingPresenter and
 * client_type 1 added to paramsBuilds. Results are routed to the base fragment's list handlers.
 * Item clicks post a fresh sticky filter event with goods_id, client_type 1 and contains_finish
 * before opening goods detail. Search depends on the host activity for its sort and filter extras,
 * and newInstance attaches the given bundle as the fragment's arguments.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo

class ShippingManageFragment : BaseReservationFragment<ShippingPresenter>() {
    override fun itemClick(info: ReservationInfo) {
        val intent = Intent(mContext, ShippingGoodsDetailActivity::class.java)
        intent.action = action
        TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])
        // info is non-null here, so goods_id is always the row's own goodsId. contains_finish
        // comes from MainHelper applied to the current params.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("goods_id", info.goodsId).put("client_type", 1).put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build())).build()))
        startActivity(intent)
    }

    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 1).build())
    }

    override fun loadMoreResult(response: ReservationGoodsResponse) {
        loadMoreList(response)
    }

    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 1).build())
    }

    override fun refreshResult(response: ReservationGoodsResponse) {
        refresh(response)
    }

    override fun search() {
        val intent = Intent(mContext, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])
        (context as? DrawerBaseActivity<*>)?.let { activity ->
            intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(orderMap))
            // These extras are added only when the fragment's context is a DrawerBaseActivity, and
            // then the filter and title come from that activity. Under any other host, the intent
            // carries only the action and customer_id.
            intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(activity.getCurrentParams()))
            intent.putExtra("search_filter_title", activity.getShowTitle())
        }


        // The sticky event is posted whether or not the extras above were added.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("client_type", 1)
                .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build())).build()))
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment {
            // The caller's bundle becomes the arguments unchanged, with no keys added or checked.
            val fragment = ShippingManageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
