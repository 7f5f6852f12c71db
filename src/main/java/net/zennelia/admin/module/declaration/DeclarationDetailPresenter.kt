/*
 * Fetches and deletes a declaration by id through the order service and forwards each successful
 * result to the DeclarationDetailView. Both requests send a single "id" parameter, apply the
 * RxUtils schedulers and subscribe with an OnSimpleRequestCallback built from the current view.
 */
package net.zennelia.admin.module.declaration

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.DeclarationDetailResponse
import net.zennelia.lib.core.bean.Response

class DeclarationDetailPresenter : BasePresenter<DeclarationDetailView>() {

    fun getDetail(id: String?) {
        // A null id is handed to ParamsBuilder unchanged.
        val params = ParamsBuilder().put("id", id)
                .build()
        Zennelia.getInstance().order()
                .declarationDetail(params)
                .compose<DeclarationDetailResponse>(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<DeclarationDetailResponse>(getView()) {
                    override fun onResponse(response: DeclarationDetailResponse) {
                        // Only the data part of the response reaches the view.
                        getView().declarationDetail(response.data)
                    }
                })
    }

    fun delete(orderId: String) {
        val params = ParamsBuilder().put("id", orderId)
                .build()
        Zennelia.getInstance().order()
                .delDeclaration(params)
                .compose<Response>(RxUtils.applySchedulers())
                .subscribe(object : OnSimpleRequestCallback<Response>(getView()) {
                    override fun onResponse(response: Response) {
                        // The response body is not inspected; reaching onResponse is enough to
                        // trigger onDelSuccess.
                        getView().onDelSuccess()
                    }
                })
    }
}
