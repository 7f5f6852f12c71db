/*
 * Fragment form of the receive list, requesting with client_type 2 through ShippingPresenter and
 * opening ReceiveGoodsDetailActivity or SearchActivity. refresh and loadMore write client_type
 * into the shared paramsBuilds before building, and presenter results come back to the base list
 * through refreshResult and loadMoreResult. Before each startActivity a sticky RxBus event carries
 * the filter map for the next screen. Sort and filter extras for search come from the host
 * activity only when it is a DrawerBaseActivity.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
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

class ReceiveManageFragment : BaseReservationFragment<ShippingPresenter>() {


    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 2).build())
    }

    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 2).build())
    }

    override fun loadMoreResult(response: ReservationGoodsResponse) {
        super.loadMoreList(response)
    }

    override fun refreshResult(response: ReservationGoodsResponse) {
        super.refresh(response)
    }

    override fun itemClick(info: ReservationInfo) {
        val intent = Intent(mContext, ReceiveGoodsDetailActivity::class.java)
        intent.action = action
        // Unlike the activity version, the current list filters are merged into the detail params
        // as well. goods_id is removed from paramsBuilds first, so a goods_id left there cannot
        // replace the clicked item's; the removal also changes the shared builder.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("goods_id", info.goodsId).put("client_type", 2)
                .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build()))
                .putAll(paramsBuilds.remove("goods_id").build())
                .build()))
        startActivity(intent)
    }

    override fun search() {
        val intent = Intent(mContext, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        // A host that is not a DrawerBaseActivity still opens search, but only action and
        // customer_id go along as extras.
        if (context is DrawerBaseActivity<*>) {
            val drawerBaseActivity = context as DrawerBaseActivity<*>
            intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(orderMap))
            intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(drawerBaseActivity.getCurrentParams()))
            intent.putExtra("search_filter_title", drawerBaseActivity.getShowTitle())
        }
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, ParamsBuilder().put("client_type", 2)
                .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build()))
                .build()))
        startActivity(intent)
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which the framework keeps when it recreates
         * the fragment.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment {
            val fragment = ReceiveManageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
