/*
 * Requests the country number list from the account service, with the current app language added
 * to the request, on the schedulers that RxUtils supplies. listener.success() is called whether
 * the request fails or succeeds, so callers always go on; the response is not passed to them.
 */
package net.zennelia.admin.module.account

import com.zennelia.multilanguage.utils.UpdateLangUtil

import net.zennelia.admin.base.callback.OnSimpleNonPorgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.LanguageHelper
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.CountryNumberResponse

object CountrySelectManager {
    fun getCountryNumber(listener: CountrySelectListener?) {
        val requestCallback = object : OnSimpleNonPorgressRequestCallback<CountryNumberResponse>() {
            // Failure still reports success first, then runs the base class's failure handling.
            override fun onFailed(i: Int, message: String) {
                listener?.success()
                super.onFailed(i, message)
            }

            override fun onResponse(response: CountryNumberResponse) {
                listener?.success()
            }
        }
        Zennelia.getInstance().account()
            .getCountryNumber("https://countries.example/api/countries?area_code=1&lang=" + LanguageHelper.getLanguageByLocale(
                UpdateLangUtil.getLocalLanguage()))
            .compose(RxUtils.applySchedulers()).subscribe(requestCallback)
    }
}
