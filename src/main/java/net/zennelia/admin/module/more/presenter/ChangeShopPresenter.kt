/*
 * Renames a shop on the server and then refreshes the locally held shop list, reporting one
 * boolean result to the view. changeShop sends the rename, writes the new name into DataManager on
 * success and then calls syncShops, which fetches the shop list and hands it to DataManager. The
 * view gets changeResult(false) only when the rename request fails; after a successful rename it
 * gets true whether the list refresh succeeds or errors.
 */
package net.zennelia.admin.module.more.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.base.callback.OnSimpleRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.UserShopResponse

class ChangeShopPresenter : BasePresenter<ChangeShopView>() {

    fun changeShop(shopId: Long, shopName: String) {
        Zennelia.getInstance().user().changeShopName(
                ParamsBuilder().put("key", DataManager.getInstance().userKey)
                        .put("id", shopId)
                        .put("name", shopName)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        // The local name is updated before the list refresh, so it is already
                        // stored even if syncShops later errors.
                        DataManager.getInstance().updateShopName(shopId, shopName)
                        syncShops()
                    }

                    override fun onFailed(code: Int, message: String) {
                        super.onFailed(code, message)
                        // Runs after the superclass handler, and only for a failed rename; no list
                        // refresh follows.
                        view.changeResult(false)
                    }
                })
    }


    fun syncShops() {
        val params = ParamsBuilder()
        params.put("shop_with_sync", 0)
        Zennelia.getInstance().user().getShopList(params.build()) //get shop list
                .compose(RxUtils.applySchedulers()).subscribe(object : OnSimpleRequestCallback<UserShopResponse>(view) {
                    override fun onResponse(response: UserShopResponse) {
                        // The fetched list is passed to DataManager.syncShops before the view is
                        // told of success.
                        DataManager.getInstance().syncShops(response.list)
                        view.changeResult(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Still reports true, because by this point the rename itself has already
                        // succeeded.
                        view.changeResult(true)
                    }
                })
    }
}
