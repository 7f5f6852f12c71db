/*
 * Sends the two password requests for the password screen. Each method builds a parameter map,
 * calls the account service, runs it through RxUtils.applySchedulers and reports success back to
 * the view. The subscriber is an OnProgressRequestCallback bound to the view, and only onResponse
 * is overridden here, so any other outcome is left to that callback.
 */
package net.zennelia.admin.module.account

import net.selderix.mcxd.gmbase.DataCenterManager
import net.zennelia.admin.App
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.LoginResponse
import net.zennelia.lib.core.bean.Response

class InputPwdPresenter : BasePresenter<InputPwdView>() {

    /** 设置登录密码*/
    fun settingLoginPwd(phone: String, captcha: String, pwd: String) {
        // Setting a password goes through the login call, so the request carries the device ID and
        // fixed project and type values as well as the phone and captcha.
        val params = ParamsBuilder()
                .put("phone", phone)
                .put("device_sn", AndroidUtil.getDeviceID(App.getContext()))
                .put("password", pwd)
                .put("captcha", captcha)
                .put("project", "91")
                .put("type", "manager")
                .build()
        Zennelia.getInstance().account()
                .login(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<LoginResponse>(view) {
                    override fun onResponse(response: LoginResponse) {
                        // The returned key is stored as the account token before the view is told,
                        // so the token is already in place when the view reacts to success.
                        DataCenterManager.getUserDataObject().set("account_token", response.key)
                        view.onSetPwdSuccess()
                    }
                })
    }

    /** 修改登录密码*/
    fun updateLoginPwd(oldPwd: String, pwd: String) {
        // Changing a password needs no phone or captcha. The stored account key identifies the
        // user, and the old password is sent with the new one.
        val params = ParamsBuilder()
                .put("account_key", DataManager.getInstance().accountKey)
                .put("origin_password", oldPwd)
                .put("password", pwd)
                .build()
        Zennelia.getInstance().account()
                .updateLoginPwd(params)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view.onUpdateSuccess()
                    }
                })
    }
}
