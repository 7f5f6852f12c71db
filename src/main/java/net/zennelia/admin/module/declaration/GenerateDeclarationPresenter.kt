/*
 * Sends the declaration screen's requests and reports the results back to its view. refresh and
 * more fetch pages of orders that match the filter map, and create submits the selection as a new
 * declaration. refresh and more share the page field and write page, declaration_status and mode
 * into the caller's map, so the map later passed to create already carries them.
 */
package net.zennelia.admin.module.declaration

import com.solriro.zennelia.common.kotlinExtend.toMap
import com.solriro.zennelia.common.utils.JsonUtils
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.OrderResponse
import net.zennelia.lib.core.bean.Response

class GenerateDeclarationPresenter : BasePresenter<GenerateDeclarationView>() {
    /**
     * Page is shared between calls. Refresh resets it to 1, and more advances it once the page has loaded.
     */
    var page = 1

    fun create(params: MutableMap<String, Any>, num: Int, merge: Boolean = false) {
        // The whole filter map, selection keys included, is sent as one JSON string, and merge
        // becomes "1" or "0" for combine_remark.
        val filterParams = ParamsBuilder().put("filter", JsonUtils.toJson(params)).put("quantity", num)
                .put("combine_remark", if (merge) "1" else "0")
                .build()

        Zennelia.getInstance()
                .order()
                .addDeclaration(filterParams)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(getView()) {
                    override fun onResponse(response: Response) {
                        getView().onCreateDeclarationSuccess()
                    }
                })
    }

    fun refresh(params: MutableMap<String, Any>) {
        // Restarts paging, and the result replaces the view's list (toRefresh true).
        page = 1
        params["page"] = page
        params["declaration_status"] = 0
        params["mode"] = "declaration"
        Zennelia.getInstance().order()
                .filter(params.toMap())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                    override fun onResponse(response: OrderResponse) {
                        getView().onLoad(response.getList(), response.isLast, response.listNum, true)
                    }
                })
    }

    fun more(params: MutableMap<String, Any>) {
        // Because page is only updated on success, a failed request leaves it unchanged and the
        // next load-more asks for the same page again.
        val nextPage = page + 1
        params["page"] = nextPage
        params["declaration_status"] = 0
        params["mode"] = "declaration"
        Zennelia.getInstance().order()
                .filter(params.toMap())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(getView()) {
                    override fun onResponse(response: OrderResponse) {
                        page = nextPage
                        // toRefresh false makes the view merge this page into the orders already
                        // shown.
                        getView().onLoad(response.getList(), response.isLast, response.listNum, false)
                    }
                })
    }
}
