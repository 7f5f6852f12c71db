/*
 * Loads supplier declarations page by page and deletes them, reporting each result to the view.
 * refresh always requests page 1 and reports with refresh=true, so the view replaces its rows.
 * more requests the page after `page` and reports with refresh=false, so the view merges the rows.
 * `page` changes only when a refresh starts or a load-more succeeds. All requests go through
 * RxUtils.applySchedulers and callback classes built with the view.
 */
package net.zennelia.admin.module.declaration

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Declaration
import net.zennelia.lib.core.bean.DeclarationResponse
import net.zennelia.lib.core.bean.Response

class SupplierDeclarationPresenter : BasePresenter<SupplierDeclarationView>(){
    /**
     * Current 1-based page. refresh() resets it to 1 and more() advances it once a page has loaded.
     */
    var page = 1

    fun delete(item:Declaration, position: Int){
        // The declaration is identified to the server only by its id.
        val params: MutableMap<String, String> = ParamsBuilder().put("id", item.id).build()
        Zennelia.getInstance().order().delDeclaration(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnSimpleRequestCallback<Response>(view) {
                override fun onResponse(response: Response) {
                    // The position is passed back unchanged; the view finds the row again by id.
                    view.onDelSuccess(item,position)
                }
            })
    }
    fun more() {
        // Next page: the first load-more after a refresh requests page 2.
        val nextPage = page + 1
        val params = ParamsBuilder().put("page", nextPage).build()
        Zennelia.getInstance().order()
                .supplierDeclaration(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<DeclarationResponse>(view) {
                    override fun onResponse(response: DeclarationResponse) {
                        // The page advances only on success. After refresh, page is 1, more asks
                        // for 2 and on success sets page to 2. A failed request leaves page at 1,
                        // so the next load-more asks for page 2 again.
                        page = nextPage
                        view.onDeclarationResult(response.list, false, response.isLast())
                    }
                })
    }

    fun refresh() {
        // Reset before the request, so a refresh always restarts paging from the first page.
        page = 1
        val params = ParamsBuilder().put("page", page).build()
        Zennelia.getInstance().order()
            .supplierDeclaration(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<DeclarationResponse>(view) {
                    override fun onResponse(response: DeclarationResponse) {
                        // true tells the view to replace its rows instead of merging them.
                        view.onDeclarationResult(response.list, true, response.isLast())
                    }
                })
    }

}
