/*
 * Maps an action string to a new search strategy and builds a fresh instance on every call.
 * Matching is exact and case-sensitive: "order.search" yields OrderISearch.
 */
package net.zennelia.admin.module.search

import net.zennelia.admin.util.CrashReportUtil

class SearchFactory {

    fun getSearchFunC(action: String): ISearchFunC? {
        when (action) {
           "pre.sell.manage" -> return PreSellManageISearch()
            "pre.sell.history" ->  return PreSellHistoryISearch()
            "pre.buy.manage" ->  return PreBuyManageISearch()
            "pre.buy.history" -> return PreBuyHistoryISearch()
            "goods.search" ->  return GoodsISearch()
            "history.goods.search" ->  return HistoryGoodsISearch()
            "flow.search" ->  return FlowISearch()
            "customer.search" ->  return CustomerISearch()
            "order.search" ->  return OrderISearch()
            "part.shipping.manage" ->  return ShippingManageISearch()
            "shipping.history" ->  return ShippingHistoryISearch()
            "part.receiving.manage" -> return ReceiveManageISearch()
            "receive.history" -> return ReceiveHistoryISearch()
        }

        // Any unmatched action, such as "orders", is reported here and null is returned, so
        // callers must handle null.
        CrashReportUtil.recErrorMsg("action cant be null")
        return null
    }
}
