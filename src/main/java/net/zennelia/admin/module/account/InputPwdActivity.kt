/*
 * Password entry screen for two flows, chosen by the TYPE extra: setting a password (SETTING_PWD,
 * also the default) or resetting one. The views and input handling for each flow are set up by
 * InputSettingPwd or InputResettingPwd, which get this activity and its presenter. The activity
 * reports results through the view callbacks: a set password returns RESULT_OK to the caller, and
 * an update shows a toast. inType must be read from the intent before initView runs.
 */
package net.zennelia.admin.module.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.pellavo.lib.ui.widget.IconTextView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.widget.toolbar.DKToolbar

class InputPwdActivity : MvpBaseActivity<InputPwdPresenter>(), InputPwdView {
    companion object {
        const val TYPE = "TYPE"
        const val SETTING_PWD = 1//设置密码
        const val RESETTING_PWD = 2//重置密码
    }

    @BindView(R.id.dk_toolbar)
    lateinit var toolBar: DKToolbar

    @BindView(R.id.tvMsg)
    lateinit var tvMsg: TextView

    @BindView(R.id.et_pwd)
    lateinit var etPwd: EditText

    @BindView(R.id.et_old_pwd)
    lateinit var etOldPwd: EditText

    @BindView(R.id.ll_old)
    lateinit var llOld: RelativeLayout

    @BindView(R.id.et_ag_pwd)
    lateinit var etAgPwd: EditText

    @BindView(R.id.btn_pwd_clear)
    lateinit var btnPwdClear: IconTextView

    @BindView(R.id.btn_old_pwd_clear)
    lateinit var btnOldPwdClear: IconTextView

    @BindView(R.id.btn_ag_pwd_clear)
    lateinit var btnAgPwdClear: IconTextView
    var inType = 1
    lateinit var captcha: String
    lateinit var phone: String

    private fun initView() {
        if (SETTING_PWD == inType) {//设置密码
            // toString on a missing extra yields the text "null", so phone and captcha are always
            // initialized in this branch.
            phone = intent.getStringExtra("phone_number").toString()
            captcha = intent.getStringExtra("captcha").toString()
            InputSettingPwd(this, mPresenter)
        } else {//更改登录密码
            // Any TYPE other than SETTING_PWD takes this branch, including RESETTING_PWD; phone
            // and captcha stay uninitialized here.
            InputResettingPwd(this, mPresenter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inType = intent.getIntExtra(TYPE, SETTING_PWD)
        initView()
    }

    override fun onSetPwdSuccess() {
        // RESULT_OK with an empty Intent tells the starting screen that setting the password
        // worked.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onUpdateSuccess(){
        toast(R.string.setting_password_success)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inputpwd
    }
}
