/*
 * Checks a country and a search code, then asks the user service for company info and passes the
 * outcome to the view. Empty input stops early with a localized message through checkFail and
 * sends no request; otherwise the call runs through RxUtils.applySchedulers and ends in
 * querySuccess or queryFail.
 */
package net.zennelia.admin.module.customer.presenter

import android.text.TextUtils
import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.MicroCompanyResponse

class QueryCompanyInfoPresenter : BasePresenter<QueryCompanyInfoView>() {


    fun queryCompanyInfo(country: String?, searchCode: String?) {

        // TextUtils.isEmpty treats null and "" alike. Country is checked first, so with both empty
        // only the country message is shown.
        if (TextUtils.isEmpty(country)) {
            view.checkFail(App.getContext().resources.getString(R.string.unselected_country))
            return
        }
        if (TextUtils.isEmpty(searchCode)) {
            view.checkFail(App.getContext().resources.getString(R.string.unfilled_vat_code))
            return
        }

        Zennelia.getInstance().user().getCompanyInfo(
                ParamsBuilder().put("country", country)
                        .put("search_code", searchCode)
                        .build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<MicroCompanyResponse>(view) {
                    override fun onResponse(response: MicroCompanyResponse) {
                        view.querySuccess(response.result)
                    }

                    // Any failure becomes queryFail; the code and message are dropped here.
                    override fun onFailed(code: Int, message: String) {
                        view.queryFail()
                    }
                })
    }


}
