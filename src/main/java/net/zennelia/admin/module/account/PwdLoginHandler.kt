/*
 * Drives the same LoginActivity views in phone-and-password mode, keeping the area code in step
 * with the DataManager singleton in the same way as the other modes. On a login click it checks
 * the number (domestic builds only) and the password before calling the presenter's password
 * login. Its mode button is hidden but still wired to hand a RegisterHandler to the listener.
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
 * Function：密码登录界面
 */
class PwdLoginHandler(val activity: LoginActivity, val mPresenter: LoginPresenter, val handlerListener: ChangeLoginHandlerListenerImp) : LoginStrategyHandlerImp {

    init {
        setViewOperation()
        // Runs after setViewOperation, so the label read here already shows the code restored from
        // DataManager.
        setCountryAreaCode(CountryAreaBean(0L, "", "", activity.tvArea.text.toString()))
    }

    override fun setCountryAreaCode(bean: CountryAreaBean) {
        super.setCountryAreaCode(bean)
        // areaCodeText never doubles the "+" when the code already carries it.
        activity.tvArea.text = areaCodeText(bean.area_code)
        DataManager.getInstance().areaCode = bean.area_code
    }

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
        activity.etPwd.visibility = View.VISIBLE
        activity.btnLogin.visibility = View.VISIBLE
        // This mode shows neither the mode link nor the terms layout, and its login click never
        // checks whether the terms were agreed.
        activity.loginMode.visibility = View.GONE
        activity.serverPrivacyLayout.visibility = View.GONE
        activity.btnClear.visibility = if (activity.etPhone.text.toString().isEmpty()) View.GONE else View.VISIBLE
        // The password field keeps its text across mode switches, so its clear button follows what
        // is already typed.
        activity.btnPwdClear.visibility = if (activity.etPwd.text.toString().isEmpty()) View.GONE else View.VISIBLE
        activity.btnLogin.setText(R.string.Login_login)
        activity.loginMode.setText(R.string.Login_swtichRegistDes)
        activity.etPwd.setHint(R.string.Option_setPsw_enterPsw)

        // Restores the code chosen in an earlier mode before init pushes it through
        // setCountryAreaCode.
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
                // Outside the foreign build, the number must be an optional leading 0, then 1, a
                // digit from 1 to 9, and eight more digits. So "13812345678" passes, while
                // "10812345678" and any ten-digit number fail.
                val m = Pattern.compile("^0?(11[0-9]|12[0-9]|13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])[0-9]{8}\$").matcher(activity.etPhone.text.toString())
                if (!m.matches()) {
                    activity.toast(activity.getString(R.string.Login_rightPhonrNumber))
                    return@subscribe
                }
            }
            // The password is only checked for being non-empty and is sent exactly as typed.
            if (activity.etPwd.text.toString().isEmpty()) {
                activity.toast(activity.getString(R.string.Option_setPsw_enterPsw))
                return@subscribe
            }
            // Uses the same area-hyphen-number key as the captcha requests, for example
            // "+86-13812345678".
            mPresenter.pwdLogin(activity.tvArea.text.toString() + "-" + activity.etPhone.text, activity.etPwd.text.toString())
        })
        activity.subscriptions.add(RxViewUtils.clicks(activity.loginMode).subscribe {
            // The new handler reconfigures the shared views and adds its own subscriptions to the
            // activity's list.
            handlerListener.onChangeLoginHandler(RegisterHandler(activity, mPresenter, handlerListener))
        })

    }

    override fun activityDestroy() {
        super.activityDestroy()
    }
}
