/*
 * Loads template pages and saves the chosen template through TemplateSelectSession. Requests run
 * on the io scheduler and results are delivered on the main thread to TemplateSelectView. Page
 * loads use a pull-up-refresh callback and saves use a progress callback, and each passes its
 * response directly to the matching view method.
 */
package com.zennelia.moudle.template

import com.zennelia.application.TemplateSelectSession
import com.zennelia.base.BaseDomainPresenter
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.moudle.callback.IPullUpRefreshView
import com.zennelia.moudle.callback.OnProgressRequestCallback
import com.zennelia.moudle.callback.OnPullUpRefreshRequestCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TemplateSelectPresenter : BaseDomainPresenter<TemplateSelectPresenter.TemplateSelectView>() {
  /**
   * imageVersion is the TemplateType value string chosen by the activity. pageNo and pageSize
   * arrive already converted to strings.
   */
  fun getGoodsDetailTemplate(imageVersion: String, pageNo: String, pageSize: String) {
    TemplateSelectSession.getGoodsDetailTemplate(imageVersion, pageNo, pageSize)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(object : OnPullUpRefreshRequestCallback<TemplateSelectResponse>(getView()) {
        override fun onResponse(response: TemplateSelectResponse?) {
          getView().onGoodsDetailTemplateResult(response)
        }
      })
  }

  /**
   * Sends the selected template id together with the same imageVersion string used for loading.
   */
  fun saveGoodsTemplate(templateId: String, imageVersion: String) {
    TemplateSelectSession.saveGoodsTemplate(templateId, imageVersion)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(object : OnProgressRequestCallback<BaseResponse<Any>>(getView()) {
        override fun onResponse(response: BaseResponse<Any>?) {
          getView().saveGoodsTemplateResult(response)
        }
      })
  }

  /**
   * Implemented by the activity. Both methods may receive a null response, which the activity
   * treats as an empty page or ignores.
   */
  interface TemplateSelectView : IPullUpRefreshView {
    fun onGoodsDetailTemplateResult(response: TemplateSelectResponse?)
    fun saveGoodsTemplateResult(response: BaseResponse<Any>?)
  }
}
