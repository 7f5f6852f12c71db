/*
 * Serves as the login entry screen. On creation it either forwards a user with stored keys to the
 * main screen or the account center, or it picks a LoginStrategyHandlerImp based on app type, SIM
 * presence and privacy status. The handler can swap itself for another strategy through the
 * ChangeLoginHandlerListenerImp callback, which rewrites the loginHandler field. Country-area
 * events and destruction are forwarded to whichever handler is current at that moment. Presenter
 * callbacks lead to the account center or to CaptchaActivity, and a successful captcha comes back
 * through onActivityResult with request code 16.
 */
package net.zennelia.admin.module.account

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.solriro.common.gmbase.bean.CountryAreaBean
import com.solriro.common.widget.OnServerPrivacyLayoutClickListener
import com.solriro.common.widget.ServerPrivacyLayout
import com.solriro.zennelia.common.kotlinExtend.then
import com.pellavo.lib.ui.widget.IconTextView

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.AppInitHelper
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.account.presenter.LoginPresenter
import net.zennelia.admin.module.main.MainActivity
import net.zennelia.admin.util.AlertDialogHelper
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.lib.core.bean.CaptchaResponse

class LoginActivity : MvpBaseActivity<LoginPresenter>(),
    LoginPresenter.LoginView {
    @BindView(R.id.btn_login)
    lateinit var btnLogin: Button

    @BindView(R.id.et_phone)
    lateinit var etPhone: EditText

    @BindView(R.id.et_pwd)
    lateinit var etPwd: EditText

    @BindView(R.id.tv_area)
    lateinit var tvArea: TextView

    @BindView(R.id.login_mode)
    lateinit var loginMode: TextView

    @BindView(R.id.logo)
    lateinit var logo: ImageView


    @BindView(R.id.btn_clear)
    lateinit var btnClear: IconTextView

    @BindView(R.id.btn_pwd_clear)
    lateinit var btnPwdClear: IconTextView

    @BindView(R.id.layout_server_privacy)
    lateinit var serverPrivacyLayout: ServerPrivacyLayout

    /**登录处理句柄*/
    private var loginHandler: LoginStrategyHandlerImp? = null

    private var permissionChecked = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveEvent()
        // The static flag is raised before any early return, so it is set even when this screen
        // immediately finishes or redirects.
        isAppInit = true
        // When an existing task is only being brought to the front, this instance closes with no
        // animation and does no further setup.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            overridePendingTransition(0, 0)
            return
        }
        // A stored accountKey counts as logged in. If there is also a userKey the user goes to the
        // main screen, otherwise to the account center with fromLogin false. The return skips
        // handler setup, so loginHandler stays null and the null-safe calls on it do nothing.
        if (!TextUtils.isEmpty(DataManager.getInstance().accountKey)) {
            if (!TextUtils.isEmpty(DataManager.getInstance().userKey)) {
                goToMainActivity()
            } else {
                goToAccountCenter(false)
            }
            return
        }
        // The translucent status flag is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        initLoginHandler()
        initClickListener()
    }


    private fun initClickListener() {
        // Long press on the logo currently does nothing
        subscriptions.add(RxViewUtils.longClicks(logo).subscribe {
        })
        subscriptions.add(
            RxViewUtils.textAfterChanged(etPhone)
                .compose(RxUtils.applySchedulers())
                .subscribe {
                    // The clear icon appears only while the phone field has text. INVISIBLE keeps
                    // the icon's space, so the field does not shift.
                    btnClear.visibility =
                        if (it.editable()?.isNotEmpty().then(false)) {
                            View.VISIBLE
                        } else
                            View.INVISIBLE
                }
        )
        subscriptions.add(
            RxViewUtils.textAfterChanged(etPwd)
                .compose(RxUtils.applySchedulers())
                .subscribe {
                    btnPwdClear.visibility =
                        if (it.editable()?.isNotEmpty().then(false)) {
                            View.VISIBLE
                        } else
                            View.INVISIBLE
        }
        )
        // Clearing the text fires textAfterChanged again, which hides this clear icon.
        subscriptions.add(RxViewUtils.clicks(btnClear).subscribe {
            etPhone.setText("")
        })
        subscriptions.add(RxViewUtils.clicks(btnPwdClear).subscribe {
            etPwd.setText("")
        })
        // Both callbacks ignore the title and url they receive and open fixed pages through
        // FlutterJumpHelper.
        serverPrivacyLayout.setTextColor(mContext.resources.getColor(R.color.primaryBlueDark))
            .setCheckTheme(true)
            .onServerPrivacyLayoutClickListener = object : OnServerPrivacyLayoutClickListener {
                override fun onPrivacyClick(title: String, url: String) {
                    FlutterJumpHelper.jumpPrivacyPolicy(mContext)
                }

                override fun onServerClick(title: String, url: String) {
                    FlutterJumpHelper.jumpUserAgreement(mContext)
                }
            }
    }

    /**
     * 初始化登录方式
     */
    private fun initLoginHandler() {
        // Conditions are checked in order: a foreign app gets password login; otherwise a SIM card
        // plus an accepted privacy status gets AuthLoginHandler; everything else falls back to
        // phone login. Each handler gets a listener that replaces the field, so later calls reach
        // the handler it switched to.
        loginHandler = if (AppTypeUtils.isForeign()) {
            PwdLoginHandler(this, mPresenter,
                object : ChangeLoginHandlerListenerImp {
                    override fun onChangeLoginHandler(loginHandler: LoginStrategyHandlerImp) {
                        this@LoginActivity.loginHandler = loginHandler
                    }
                })
        } else if (AndroidUtil.hasSimCard(this)
            && DataManager.getInstance().checkPrivacyStatus()
        ) {
            AuthLoginHandler(this, mPresenter,
                object : ChangeLoginHandlerListenerImp {
                    override fun onChangeLoginHandler(loginHandler: LoginStrategyHandlerImp) {
                        this@LoginActivity.loginHandler = loginHandler
                    }
                })
        } else {
            PhoneLoginHandler(this, mPresenter,
                object : ChangeLoginHandlerListenerImp {
                    override fun onChangeLoginHandler(loginHandler: LoginStrategyHandlerImp) {
                        this@LoginActivity.loginHandler = loginHandler
                    }
                })
        }
    }

    override fun pwdLoginSuccess() {
        goToAccountCenter(true)
    }

    override fun pwdLoginFailed(message: String) {
        // The dialog has an empty title, and its only button just dismisses it.
        AlertDialogHelper.showOnlyConfirmAlertDialog(mContext, "", message) { dialog, which -> dialog.dismiss() }
    }

    override fun aliLoginSuccess() {
        goToAccountCenter(true)
    }

    // Permission results are not handled on this screen
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 验证时， 从验证界面返回
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            goToAccountCenter(true)
        }
        // For request code 20001 the result and data are passed straight back to this activity's
        // caller, and this screen closes.
        if (requestCode == 20001) {
            setResult(resultCode, data)
            finish()
        }
    }

    public override fun onReceiveEvent(code: Int, baseEvent: BaseEvent<*>) {
        when (code) {
            242 -> {
                // Runs the handler selection again from scratch, assigning a newly built handler
                // to the field.
                initLoginHandler()
            }
            Event.EVENT_COUNTRY_AREA_CODE -> {
                // The event data is cast to CountryAreaBean. If no handler exists, the code is
                // ignored.
                loginHandler?.setCountryAreaCode(baseEvent.data as CountryAreaBean)
            }
            else -> {
            }
        }
    }

    //跳转到账号中心
    private fun goToAccountCenter(fromLogin: Boolean) {
        val intent = Intent(this, AccountCenterActivity::class.java)
        intent.putExtra("from_login_to_center", fromLogin)
        // Calling finish after startActivity removes this screen from the back stack. The slide
        // animation is applied after finish so it governs the outgoing transition.
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
    }

    //跳转到首页
    private fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onSuccess(response: CaptchaResponse) {
        // When the current handler is RegisterHandler and the response says registered is "1",
        // only a toast is shown and no captcha screen opens. The !! throws if no handler was ever
        // set.
        if (loginHandler!! is RegisterHandler && "1" == response.registered) {
            toast(R.string.Login_registed)
        } else {
            val isRegister = loginHandler is RegisterHandler
            // A non-empty area is joined to the number with a dash, so area "86" and phone
            // "5551234" give "86-5551234". An empty area sends the bare phone text.
            val phoneNumber: String = if (tvArea.text.toString().isNotEmpty()) {
                tvArea.text.toString() + "-" + etPhone.text
            } else {
                etPhone.text.toString()
            }
            val intent = Intent(this, CaptchaActivity::class.java)
            intent.putExtra("phone_number", phoneNumber)
            // This is true only when the current handler is RegisterHandler, so the captcha screen
            // can tell registration apart from login.
            intent.putExtra("REGISTER_TYPE", isRegister)
            startActivityForResult(intent, 16)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the normal back handling, every activity tracked by AppInitHelper is finished too.
        AppInitHelper.finishAllActivity()
    }

    override fun onDestroy() {
        // The current handler is released before the base class tears the activity down.
        loginHandler?.activityDestroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        var isAppInit = false

        /**
         * 手机号登陆
         */
        const val PHONE_LOGIN = 0

        /**
         * 阿里认证登录
         */
        const val AUTH_LOGIN = 1

        /**
         * 密码登录
         */
        const val PWD_LOGIN = 2
    }
}
