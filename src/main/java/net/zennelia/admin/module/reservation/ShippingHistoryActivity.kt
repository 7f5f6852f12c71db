/*
 * Backs a customer's shipping-history list of reservation goods. Paging calls go to
 * ShippingPresenter with client_type 1 and the customer id added to paramsBuilds, and results are
 * handed back to the base class list handlers. Tapping a row opens one of two screens depending on
 * the row's skuId. Search posts its own sticky parameter set over RxBus and then opens
 * SearchActivity with the current sort and filter state serialized to JSON.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo

class ShippingHistoryActivity : BaseReservationActivity<ShippingPresenter>() {

    /**
     * Resolves a label for the shop filter in the current params. A missing shop_id means all
     * shops, so it returns the localized all-shops text. Otherwise it compares each shop's id, as
     * a string, with the filter value. It returns an empty string when the params map is null or
     * no shop matches.
     */
    fun getCurrentShopName(): String {
        val shops = DataManager.getInstance().shops
        val params = paramsBuilds.build()
        var shopName = ""
        if (params != null) {
            // no shop filter means all shops are shown
            val shopId = params["shop_id"]
                    ?: return ConstantKeyManager.getKeyText(R.string.Option_chose_allShop)
            // The loop does not break, so if several shops share the id, the last match's name
            // wins.
            for (shop in shops) {
                if (shop.id.toString() == shopId) {
                    shopName = shop.name
                }
            }
        }
        return shopName
    }

    /**
     * Adds client_id, goods_id and client_type 1 to paramsBuilds before branching, so both target
     * screens get the customer and goods filter.
     */
    override fun itemClick(info: ReservationInfo) {
        val paramsBuilder = paramsBuilds
        val intent: Intent
        val shopName = StringBuilder()
        paramsBuilder.put("client_id", customerId)
        paramsBuilder.put("goods_id", info.goodsId)
        paramsBuilder.put("client_type", 1)
        // A skuId of "0" marks a row without a specific SKU, which opens goods-level detail. Any
        // other skuId leads to the order statistics page for that SKU.
        if (info.skuId == "0") {
            intent = Intent(this, ReservationHistoryGoodsDetailActivity::class.java)
            intent.putExtra("title", info.itemRef)
            intent.putExtra("timeFormat", timeFormat)
            intent.action = action
            // The filter params go out as a sticky event before startActivity, so they are already
            // posted when the detail screen starts.
            RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilder.build()))
            startActivity(intent)
        } else {
            intent = Intent(this, ReservationManagerCorrelationOrderActivity::class.java)
            paramsBuilder.put("sku_id", info.skuId)
            // Builds the title as shop, ".", color, size, ".", then timeFormat. For example, shop
            // North, color Red and size M give "North.RedM." followed by timeFormat.
            shopName.append(getCurrentShopName())
                    .append(".").append(info.colorName)
                    .append(info.sizeName).append(".")
                    .append(timeFormat)
            intent.putExtra("title", shopName.toString())
            // This branch hands the title and params, sku_id included, to the Flutter
            // order-statistics page instead of starting the intent.
            FlutterJumpHelper.jumpOrderStatistics(mContext, action, shopName.toString(), paramsBuilder.build())
        }
        intent.putExtra("title", shopName.toString())
    }

    /**
     * Each page request carries client_type 1 and the customer id on top of the current filter
     * params, and refresh does the same.
     */
    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 1).put("client_id", customerId).build())
    }

    override fun loadMoreResult(response: ReservationGoodsResponse?) {
        super.loadMoreList(response)
    }

    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 1).put("client_id", customerId).build())
    }

    override fun refreshResult(response: ReservationGoodsResponse?) {
        super.refresh(response)
    }

    /**
     * The sticky event carries only client_id, type "all" and client_type 1. The current sort,
     * filter and title travel separately as intent extras.
     */
    override fun search() {
        val time = ParamsBuilder()
        time.put("client_id", customerId)
        time.put("type", "all")
        val intent = Intent(this, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        time.put("client_type", 1)
        intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(orderMap))
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()))
        intent.putExtra("search_filter_title", getShowTitle())
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, time.build()))
        startActivity(intent)
    }
}
