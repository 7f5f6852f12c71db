/*
 * Sets up the password screen for changing an existing password. It shows the old-password row,
 * hides the message text and wires a clear button to each of the three fields. It also checks the
 * fields before asking the presenter to update. Every subscription goes into the activity's
 * subscriptions, so the activity holds them.
 */
package net.zennelia.admin.module.account

import android.view.View
import com.solriro.zennelia.common.kotlinExtend.then
import net.zennelia.admin.R
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils

class InputResettingPwd(val activity: InputPwdActivity, val mPresenter: InputPwdPresenter) : InputPwdViewStrategyImp {

    /**
     * Constructing the object wires the views at once, so building a second instance on the same
     * activity would add a second set of listeners.
     */
    init {
        setViewOperation()
    }

    override fun setViewOperation() {
        activity.tvMsg.visibility = View.GONE
        activity.llOld.visibility = View.VISIBLE

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnOldPwdClear).subscribe({
            activity.etOldPwd.setText("")
        }))
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etOldPwd)
                .compose(RxUtils.applySchedulers())
                .subscribe {
                    // INVISIBLE rather than GONE keeps the button's space, so the field does not
                    // shift as text appears and is cleared.
                    activity.btnOldPwdClear.visibility = if (!it.editable()?.isNotEmpty().then(false)) View.INVISIBLE else View.VISIBLE
                })

        activity.subscriptions.add(RxViewUtils.clicks(activity.btnPwdClear).subscribe {
            activity.etPwd.setText("")
        })
        activity.subscriptions.add(RxViewUtils.textAfterChanged(activity.etPwd)
                .compose(RxUtils.applySchedulers())
                .subscribe {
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
        // Checks run in the order old, new, confirmation, then match. The first failure shows its
        // toast and stops, so at most one message appears per tap.
        activity.toolBar.setRightTextListener {
            if (activity.etOldPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_oldEnterPsw)
                return@setRightTextListener
            }
            if (activity.etPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_enterPsw)
                return@setRightTextListener
            }
            if (activity.etAgPwd.text.toString().isEmpty()) {
                activity.toast(R.string.Option_setPsw_againEnterPsw)
                return@setRightTextListener
            }
            // For example "abc1" and "abc2" are both non-empty but differ, so the try_again toast
            // shows and no request is sent.
            if (activity.etPwd.text.toString() != activity.etAgPwd.text.toString()) {
                activity.toast(R.string.try_again)
                return@setRightTextListener
            }
            mPresenter.updateLoginPwd(activity.etOldPwd.text.toString(), activity.etPwd.text.toString())
        }
    }
}
