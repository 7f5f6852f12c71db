/*
 * Drives the shared LoginActivity views in phone-and-verification-code mode instead of owning any
 * views of its own. Construction shows this mode's views and wires their clicks, then runs
 * setCountryAreaCode, which stores the code in the DataManager singleton that every mode reads
 * when it sets up. The login button asks the presenter for a captcha. The mode button hands a new
 * AuthLoginHandler to the listener, which replaces this handler.
 */
package net.zennelia.admin.module.account

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import com.solriro.common.gmbase.bean.CountryAreaBean

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxUtil.RxViewUtils

/**
 * Function：手机号验证码登录界面
 */
class PhoneLoginHandler(val activity: LoginActivity, val mPresenter: LoginPresenter, val handlerListener: ChangeLoginHandlerListenerImp) : LoginStrategyHandlerImp {

    init {
        setViewOperation()
        // Runs after setViewOperation, so the area label read here already holds the code restored
        // from DataManager.
        setCountryAreaCode(CountryAreaBean(0L, "", "", activity.tvArea.text.toString()))
    }

    override fun setCountryAreaCode(bean: CountryAreaBean) {
        super.setCountryAreaCode(bean)
        activity.tvArea.text = areaCodeText(bean.area_code)
        // Only the code 86, with or without its "+", caps the phone field at 11 characters. Any
        // other value, including an empty one, lifts the cap.
        if ("+86" == areaCodeText(bean.area_code)) {
            activity.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        } else {
            activity.etPhone.filters = arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
        }
        // Stored last, so the next mode's setViewOperation shows the same code after a switch.
        DataManager.getInstance().areaCode = bean.area_code
    }

    /**
     * Adds a leading "+" only when the code has none: "86" gives "+86", "+44" stays as it is, and
     * null or empty gives an empty label. A "+" anywhere in the string counts, because only its
     * presence is tested.
     */
    private fun areaCodeText(areaCode: String?): String {
        return when {
            TextUtils.isEmpty(areaCode) -> ""
            !areaCode!!.contains("+") -> "+$areaCode"
            else -> areaCode
        }
    }

    override fun setViewOperation() {
        activity.tvArea.visibility = View.VISIBLE
        activity.etPhone.visibility = View.VISIBLE
        activity.etPwd.visibility = View.GONE
        activity.btnLogin.visibility = View.VISIBLE
        // The switch to local-number login appears only when a SIM card is present.
        activity.loginMode.visibility = if (AndroidUtil.hasSimCard(App.getContext())) View.VISIBLE else View.GONE
        activity.serverPrivacyLayout.visibility = View.VISIBLE
        // The phone field is shared across modes, so the clear button follows whatever text is
        // already in it.
        activity.btnClear.visibility = if (activity.etPhone.text.toString().isEmpty()) View.GONE else View.VISIBLE
        activity.btnPwdClear.visibility = View.GONE
        activity.btnLogin.setText(R.string.Login_login)
        activity.loginMode.setText(R.string.switch_local_number_login)

        activity.tvArea.text = areaCodeText(DataManager.getInstance().areaCode)

        // Opens the country picker in its country-number mode.
        activity.subscriptions.add(RxViewUtils.clicks(activity.tvArea).subscribe {
            val intent = Intent(activity, CountrySelectActivity::class.java)
            intent.putExtra("TYPE", CountrySelectActivity.CountryNumber)
            activity.startActivity(intent)
        })

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnLogin).subscribe {
            if (AndroidUtil.isFastDoubleClick()) return@subscribe
            //如果服务协议未同意，按钮不可点
            if (!activity.serverPrivacyLayout.isAgreeAll()) {
                return@subscribe
            }
            // Unlike the password and register modes, this mode runs no format check. Any
            // non-empty text is joined to the area label with a hyphen, so "+86" and "13800000000"
            // give "+86-13800000000".
            val phoneNumber = activity.etPhone.text.toString()
            if (phoneNumber.isNotEmpty()) {
                val area = activity.tvArea.text.toString()
                mPresenter.getCaptcha("$area-$phoneNumber")
            } else {
                activity.toast(activity.getString(R.string.Login_rightPhonrNumber))
            }
        })

        activity.subscriptions.add(RxViewUtils.clicks(activity.loginMode).subscribe {
            // The new handler reconfigures the same views and adds its own click subscriptions to
            // the activity's list.
            handlerListener.onChangeLoginHandler(AuthLoginHandler(activity, mPresenter, handlerListener))
        })

    }

    override fun activityDestroy() {
        super.activityDestroy()
    }
}
