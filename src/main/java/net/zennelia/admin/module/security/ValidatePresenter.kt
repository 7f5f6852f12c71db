/*
 * Sends a logout request for the stored account key and reports back to the ValidateView.
 */
package net.zennelia.admin.module.security

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils

class ValidatePresenter : BasePresenter<ValidateView>() {

    fun logout() {
        // Does nothing without an attached view. onLogoutSuccess runs when the call emits or fails.
        if (view == null) return
        // The account key is read from DataManager at call time, and the request goes through
        // RxUtils.applySchedulers before subscribing.
        Zennelia.getInstance().account()
            .logout(ParamsBuilder().put("account_key", DataManager.getInstance().getAccountKey()).build())
            .compose(RxUtils.applySchedulers())
            .subscribe({
                view.onLogoutSuccess()
            }, {
                view.onLogoutSuccess()
            })
    }


}
