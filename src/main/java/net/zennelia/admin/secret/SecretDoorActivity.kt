/*
 * A hidden entry screen: the login button stores the trimmed token text in DataCenterManager's
 * user data under "token", opens MainActivity with a fade and closes itself, while the other two
 * buttons hand off to FlutterJumpHelper. Click streams are subscribed in onCreate after
 * super.onCreate, and the lateinit views must already be bound by then or accessing them throws.
 */
package net.zennelia.admin.secret

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import butterknife.BindView
import com.jakewharton.rxbinding2.view.RxView
import net.selderix.mcxd.gmbase.DataCenterManager
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.module.main.MainActivity

class SecretDoorActivity : BaseActivity() {

    @BindView(R.id.btn_login)
    lateinit var loginButton: Button

    @BindView(R.id.btn_change_env)
    lateinit var changeEnvButton: Button

    @BindView(R.id.btn_flutter_test)
    lateinit var flutterTestButton: Button


    @BindView(R.id.edt_token)
    lateinit var tokenEditText: EditText

    override fun getLayoutId(): Int {
        return R.layout.activity_secret_door
    }

    /**
     * CheckResult is suppressed because the Disposables returned by subscribe are dropped, so
     * these subscriptions are never disposed here.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxView.clicks(loginButton).subscribe {
            // Empty input is stored as an empty string rather than skipped.
            DataCenterManager.getUserDataObject().set("token", tokenEditText.text.toString().trim())

            startActivity(Intent(this, MainActivity::class.java))
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        RxView.clicks(changeEnvButton).subscribe {
            FlutterJumpHelper.jumpChangeServer(mContext)
        }
        RxView.clicks(flutterTestButton).subscribe {
            FlutterJumpHelper.jumpFlutterDebugger(mContext)
        }
    }

}
