/*
 * Sets up the password screen for a first-time password. It shows the message text, hides the
 * old-password row and wires clear buttons and visibility updates for the new and confirmation
 * fields. On the toolbar action it checks those fields before calling settingLoginPwd. Its
 * subscriptions go into the activity's subscriptions, as in the change flow.
 */
package net.zennelia.admin.module.account

import android.view.View
import com.solriro.zennelia.common.kotlinExtend.then
import net.zennelia.admin.R
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

class InputSettingPwd(val activity: InputPwdActivity, val mPresenter: InputPwdPresenter) : InputPwdViewStrategyImp {

    init {
        setViewOperation()
    }

    override fun setViewOperation() {
        activity.tvMsg.visibility = View.VISIBLE
        activity.llOld.visibility = View.GONE

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnPwdClear).subscribe({
            activity.etPwd.setText("")
        }))
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etPwd)
                .compose(RxUtils.applySchedulers())
                .subscribe {
                    // INVISIBLE keeps the button's space, so the field does not shift as the
                    // button toggles.
                    activity.btnPwdClear.visibility = if (!it.editable()?.isNotEmpty().then(false)) View.INVISIBLE else View.VISIBLE
                })

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnAgPwdClear).subscribe {
            activity.etAgPwd.setText("")
        })
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etAgPwd)
                .compose(RxUtils.applySchedulers())
                .subscribe {
                    activity.btnAgPwdClear.visibility = if (!it.editable()?.isNotEmpty().then(false)) View.INVISIBLE else View.VISIBLE
                })
        activity.toolBar.setRightTextListener {
            if (activity.etPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_enterPsw)
                return@setRightTextListener
            }
            if (activity.etAgPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_againEnterPsw)
                return@setRightTextListener
            }
            // Both fields are already known to be non-empty here, so a mismatch such as "pass1"
            // against "pass2" is the only case left to reject.
            if (activity.etPwd.text.toString() != activity.etAgPwd.text.toString()) {
                activity.toast(R.string.try_again)
                return@setRightTextListener
            }
            // Phone and captcha come from the activity, so they must be set before this tap. The
            // presenter sends them with the new password.
            mPresenter.settingLoginPwd(activity.phone, activity.captcha, activity.etPwd.text.toString())
        }
    }
}
