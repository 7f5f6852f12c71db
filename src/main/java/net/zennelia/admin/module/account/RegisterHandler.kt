/*
 * Drives the shared LoginActivity views in registration mode, where only the area label, the phone
 * field and the buttons are shown. Like the other modes, it restores the area code from the
 * DataManager singleton and writes any new choice back there. A register click validates the
 * number in domestic builds and then asks the presenter for a captcha. The mode button hands a
 * PwdLoginHandler to the listener.
 */
package net.zennelia.admin.module.account

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.solriro.common.gmbase.bean.CountryAreaBean

import java.util.regex.Pattern

import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxUtil.RxViewUtils

/**
 * Function：注册界面
 */
class RegisterHandler(val activity: LoginActivity, val mPresenter: LoginPresenter, val handlerListener: ChangeLoginHandlerListenerImp) : LoginStrategyHandlerImp {

    init {
        setViewOperation()
        // Runs after setViewOperation, so the label read here already holds the code restored from
        // DataManager.
        setCountryAreaCode(CountryAreaBean(0L, "", "", activity.tvArea.text.toString()))
    }

    override fun setCountryAreaCode(bean: CountryAreaBean) {
        super.setCountryAreaCode(bean)
        activity.tvArea.text = areaCodeText(bean.area_code)
        // Stored so the next mode shows the same code after a switch.
        DataManager.getInstance().areaCode = bean.area_code
    }

    /**
     * "86" becomes "+86", a code already containing "+" stays as it is, and null or empty gives an
     * empty label.
     */
    private fun areaCodeText(areaCode: String?): String {
        return when {
            TextUtils.isEmpty(areaCode) -> ""
            !areaCode!!.contains("+") -> "+$areaCode"
            else -> areaCode
        }
    }

    /**
     * 初始化界面状态
     */
    override fun setViewOperation() {
        activity.tvArea.visibility = View.VISIBLE
        activity.etPhone.visibility = View.VISIBLE
        // Registration asks for no password, so the password field and its clear button stay
        // hidden.
        activity.etPwd.visibility = View.GONE
        activity.btnLogin.visibility = View.VISIBLE
        activity.loginMode.visibility = View.VISIBLE
        activity.btnClear.visibility = if (activity.etPhone.text.toString().isEmpty()) View.GONE else View.VISIBLE
        activity.btnPwdClear.visibility = View.GONE
        // The shared login button is relabelled here, and the next mode's setViewOperation sets
        // its label again.
        activity.btnLogin.setText(R.string.Login_register)
        activity.loginMode.setText(R.string.Login_swtichLogDes)

        activity.tvArea.text = areaCodeText(DataManager.getInstance().areaCode)

        activity.subscriptions.add(RxViewUtils.clicks(activity.tvArea).subscribe {
            val intent = Intent(activity, CountrySelectActivity::class.java)
            intent.putExtra("TYPE", CountrySelectActivity.CountryNumber)
            activity.startActivity(intent)
        })

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnLogin).subscribe {
            if (AndroidUtil.isFastDoubleClick()) return@subscribe
            //中国国内检测手机号是否规范
            if (!AppTypeUtils.isForeign()) {
                // Same domestic check as the password mode: an optional 0, then 1, a digit from 1
                // to 9, and eight digits. For example, "13812345678" passes and "12345" fails.
                val m = Pattern.compile("^0?(11[0-9]|12[0-9]|13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}\$").matcher(activity.etPhone.text.toString())
                if (!m.matches()) {
                    activity.toast(activity.getString(R.string.Login_rightPhonrNumber))
                    return@subscribe
                }
            }
            // Sends the same captcha request as the code-login mode, keyed as area, hyphen,
            // number, with no check on the terms agreement.
            mPresenter.getCaptcha(activity.tvArea.text.toString() + "-" + activity.etPhone.text)
        })

        activity.subscriptions.add(RxViewUtils.clicks(activity.loginMode).subscribe {
            // Returning to password login builds a fresh handler, which reconfigures the views and
            // adds its own subscriptions.
            handlerListener.onChangeLoginHandler(PwdLoginHandler(activity, mPresenter, handlerListener))
        })

    }

    override fun activityDestroy() {
        super.activityDestroy()
    }


}
