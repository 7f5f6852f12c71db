/*
 * Sends a color-save request built from caller-supplied parameters through the user API on RxUtils
 * schedulers and hands the returned ColorResponse back to the attached view.
 */
package net.zennelia.admin.module.goods.presenter

import android.annotation.SuppressLint
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ColorResponse

class GoodsEditAddColorPresenter : BasePresenter<GoodsEditAddColorPresenter.GoodsEditAddColorView>() {

    /**
     * The Disposable returned by subscribe is not kept, so this presenter holds no handle for
     * cancelling the request.
     */
    @SuppressLint("CheckResult")
    fun userSaveColor(params: Map<String, String>) {
        Zennelia.getInstance()
            .user()
            .saveColor(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<ColorResponse>(view) {
                // Only onResponse is overridden, so every other outcome is handled by
                // OnProgressRequestCallback with the view it was given.
                override fun onResponse(response: ColorResponse) {
                    view.userSaveColorResult(response)
                }
            })
    }
    /**
     * Screens using this presenter implement this to receive the saved color.
     */
    interface GoodsEditAddColorView : IView {
        fun userSaveColorResult(response: ColorResponse)
    }
}
