/*
 * Sends a request to save a goods template off the main thread and passes the response back to the
 * attached view. The view interface declares the one callback that the screen implements.
 * saveGoodsTemplate builds a progress callback from the current view and subscribes it to the
 * session call.
 */
package com.zennelia.moudle.template

import com.zennelia.application.TemplateSelectSession
import com.zennelia.base.BaseDomainPresenter
import com.zennelia.base.BaseView
import com.zennelia.domain.response.BaseResponse
import com.zennelia.moudle.callback.OnProgressRequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TemplatePreViewPresenter : BaseDomainPresenter<TemplatePreViewPresenter.TemplatePreViewView>() {

    interface TemplatePreViewView : BaseView {
        fun saveGoodsTemplateResult(baseResponse: BaseResponse<Any>?)
    }

    fun saveGoodsTemplate(templateId: String, imageVersion: String) {
        val view = getView()
        val saveGoodsTemplateCallback: OnProgressRequestCallback<BaseResponse<Any>> = object : OnProgressRequestCallback<BaseResponse<Any>>(view) {
            override fun onResponse(baseResponse: BaseResponse<Any>?) {
                this@TemplatePreViewPresenter.getView().saveGoodsTemplateResult(baseResponse)
            }
        }

        // subscribeOn runs the request on the IO scheduler, and observeOn delivers onResponse on
        // the main thread so that the view can update its UI.
        TemplateSelectSession.saveGoodsTemplate(templateId, imageVersion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(saveGoodsTemplateCallback)
    }
}
