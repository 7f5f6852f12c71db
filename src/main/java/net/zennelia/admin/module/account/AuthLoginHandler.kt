/*
 * Sets up LoginActivity for a token-based login mode. Construction hides the phone and password
 * inputs and shows the login and mode-switch buttons. It initialises the Ali login SDK through
 * SDKHelper only once privacy consent is recorded. The login button asks SDKHelper for a login
 * token, and the mode button asks the listener to swap in a PhoneLoginHandler. Both click
 * subscriptions go into the activity's subscriptions, so they last as long as the activity.
 */
package net.zennelia.admin.module.account

import android.view.View

import net.zennelia.admin.R
import net.zennelia.admin.SDKHelper
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxUtil.RxViewUtils

class AuthLoginHandler(
val activity: LoginActivity,
val mPresenter: LoginPresenter,
val handlerListener: ChangeLoginHandlerListenerImp
) : LoginStrategyHandlerImp {

    /**
     * View setup runs before the SDK init, so the buttons are set up even when initAliLogin
     * returns early because consent is missing.
     */
    init {
        setViewOperation()
        initAliLogin()
    }

    private fun initAliLogin() {
        if (!DataManager.getInstance().checkPrivacyStatus()){
            return
        }
        SDKHelper.initAliLogin(activity, mPresenter, handlerListener)
    }

    companion object {
        const val AUTHORIZATION_SUCCESS = "600001"
        const val CLIENT_CANCEL_LOGIN = "700000"
        const val CLIENT_CHANGE_LOGIN = "700001"
    }

    override fun activityDestroy() {
    }

    override fun setViewOperation() {
        activity.tvArea.visibility = View.GONE
        activity.etPhone.visibility = View.GONE
        activity.etPwd.visibility = View.GONE
        activity.btnLogin.visibility = View.VISIBLE
        activity.loginMode.visibility = View.VISIBLE
        activity.serverPrivacyLayout.visibility = View.VISIBLE
        activity.btnClear.visibility = View.GONE
        activity.btnPwdClear.visibility = View.GONE

        activity.btnLogin.setText(R.string.local_number_login)
        activity.loginMode.setText(R.string.switch_code_login)

        activity.subscriptions.add(
            RxViewUtils.clicks(activity.btnLogin).subscribe {
                // A tap does nothing if it comes too fast after the last one or if not all privacy
                // items are agreed. Otherwise it shows progress and passes 5000 to getLoginToken.
                if (AndroidUtil.isFastDoubleClick())return@subscribe
                if (!activity.serverPrivacyLayout.isAgreeAll())return@subscribe
                activity.showProgress(false)
                SDKHelper.getLoginToken(activity, 5000)
            }
        )

        activity.subscriptions.add(
            RxViewUtils.clicks(activity.loginMode).subscribe {
                handlerListener.onChangeLoginHandler(
                    PhoneLoginHandler(
                        activity,
                        mPresenter,
                        handlerListener
                    )
                )
            }
        )
    }

}
