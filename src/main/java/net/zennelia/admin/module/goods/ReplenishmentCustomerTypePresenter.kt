/*
 * Searches customers of client_type 1 by keyword, one page at a time, and creates a customer
 * category from a filter through a batch replenishment request. search restarts at page 1 and
 * hands the view the list, the last-page flag and the total count. more asks for the following
 * page and appends its results. createCategory adds the server-created category to the cached
 * "client_cat5" list and then reports it to the view.
 */
package net.zennelia.admin.module.goods

import com.solriro.zennelia.common.utils.JsonUtils
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Category
import net.zennelia.lib.core.bean.CustomerListResponse
import net.zennelia.lib.core.bean.ReplenishmentResponse

class ReplenishmentCustomerTypePresenter : BasePresenter<ReplenishmentCustomerTypeView>() {
    /**
     * The last page requested by search or confirmed by more. more builds its request from this
     * value.
     */
    private var page = 1
    fun search(searchText: String) {
        // The reset happens before the request is sent, so even if the search fails, the next more
        // call asks for page 2.
        page = 1
        val params = ParamsBuilder().put("page", page).put("keyword", searchText).put("client_type", 1).build()
        Zennelia.getInstance().customer().search(params).compose(RxUtils.applySchedulers()).subscribe(object : OnPullRefreshRequestCallback<CustomerListResponse>(view) {
            override fun onResponse(response: CustomerListResponse) {
                this@ReplenishmentCustomerTypePresenter.view.onLoad(response.list, response.isLast, response.listNum)
            }
        })
    }

    fun more(searchText: String) {
        // The page number advances only once the next page has been received.
        val nextPage = page + 1
        val params = ParamsBuilder()
                .put("page", nextPage)
                .put("keyword", searchText)
                .put("client_type", 1)
                .build()
        Zennelia.getInstance().customer().search(params).compose(RxUtils.applySchedulers()).subscribe(object : OnPullRefreshRequestCallback<CustomerListResponse>(view) {
            override fun onResponse(response: CustomerListResponse) {
                page = nextPage
                this@ReplenishmentCustomerTypePresenter.view.onMore(response.list, response.isLast)
            }
        })
    }

    fun createCategory(categoryName: String, map: HashMap<String, Any?>) {
        // The filter map is sent as a single JSON string under "filter", next to the plain
        // category name.
        val params = ParamsBuilder().put("cat_name", categoryName).put("filter", JsonUtils.toJson(map)).build()
        Zennelia.getInstance().customer().batchReplenishment(params).compose(RxUtils.applySchedulers()).subscribe(object : OnPullRefreshRequestCallback<ReplenishmentResponse>(view) {
            override fun onResponse(response: ReplenishmentResponse) {
                // The id comes from the server response (cat5_id), while the name is the one the
                // caller supplied.
                val category = Category(response.cat5_id, categoryName)
                val categorys = DataManager.getInstance().getCategories("client_cat5")
                // sortOrder is the list size before appending, so the new category sorts last:
                // with 3 cached categories it gets 3.
                category.sortOrder = categorys.size
                categorys.add(category)
                // The extended list goes back through DataManager so that other readers of
                // "client_cat5" see the new entry.
                DataManager.getInstance().onCategoriesSync(categorys, "client_cat5")
                this@ReplenishmentCustomerTypePresenter.view.createSuccess(category)
            }
        })
    }
}
