/*
 * Lists reservation goods for sell or buy management, choosing client_type from the action string
 * and loading through ReservationPresenter. The same mapping appears in refresh, loadMore,
 * itemClick and search: "pre.sell.manage" gives 1 and "pre.buy.manage" gives 2. refresh, loadMore
 * and search write client_type into the shared paramsBuilds, while itemClick builds a fresh map.
 * Each navigation posts its map as a sticky RxBus event before startActivity.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo

class ReservationManageFragment : BaseReservationFragment<ReservationPresenter>() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment {
            val reservationManageFragment = ReservationManageFragment()
            reservationManageFragment.arguments = bundle
            return reservationManageFragment
        }
    }

    override fun refresh() {
        // Inside run the builder is the receiver, so put and build act on paramsBuilds. With
        // action "pre.sell.manage" the request gets client_type 1. An action matching neither
        // string leaves whatever client_type the builder already holds, or none at all.
        paramsBuilds.run {
            if ("pre.sell.manage" == action) {
                put("client_type", 1)
            } else if ("pre.buy.manage" == action) {
                put("client_type", 2)
            }
            mPresenter.refresh(build())
        }
    }


    override fun loadMore() {
        // Same action-to-client_type mapping as refresh, so paging uses the same client_type as
        // the first page.
        paramsBuilds.run {
            if ("pre.sell.manage" == action) {
                put("client_type", 1)
            } else if ("pre.buy.manage" == action) {
                put("client_type", 2)
            }
            mPresenter.loadMore(build())
        }
    }

    override fun loadMoreResult(response: ReservationGoodsResponse) {
        super.loadMoreList(response)
    }

    override fun refreshResult(response: ReservationGoodsResponse) {
        super.refresh(response)
    }

    override fun itemClick(info: ReservationInfo) {
        // Only goods_id, client_type and contains_finish reach the detail screen; other active
        // list filters are not forwarded.
        val builder = ParamsBuilder()
        builder.put("goods_id", info.goodsId)
        if ("pre.sell.manage" == action) {
            builder.put("client_type", 1)
        } else if ("pre.buy.manage" == action) {
            builder.put("client_type", 2)
        }
        builder.put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build()))
        val intent = Intent(activity, ReservationGoodsDetailActivity::class.java)
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, builder.build()))
        intent.action = action
        startActivity(intent)
    }

    override fun search() {
        paramsBuilds.run {
            val searchIntent = Intent(activity, SearchActivity::class.java)
            searchIntent.action = action
            // Unlike itemClick, this writes client_type into the shared builder itself, so later
            // refreshes keep it too.
            if ("pre.sell.manage" == action) {
                put("client_type", 1)
            } else if ("pre.buy.manage" == action) {
                put("client_type", 2)
            }
            searchIntent.putExtra("customer_id", customerId)
            if (context is DrawerBaseActivity<*>) {
                val drawerBaseActivity = context as DrawerBaseActivity<*>
                searchIntent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(orderMap))
                searchIntent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(drawerBaseActivity.getCurrentParams()))
                searchIntent.putExtra("search_filter_title", drawerBaseActivity.getShowTitle())
            }
            // Search receives the whole shared builder, so every list filter plus client_type
            // travels in the sticky event.
            RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, build()))
            startActivity(searchIntent)
        }
    }

}
