/*
 * Warning dialog shown before data archiving, with a 15-second countdown on its confirm button.
 * When the view is created, a timer ticks once per second and rewrites the confirm label with the
 * seconds left. Only the final tick enables the button. A confirm click notifies the optional
 * listener and then closes the dialog, while cancel only closes it.
 */
package net.zennelia.admin.module.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button

import butterknife.BindView

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseDialogFragment
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.admin.util.rxUtil.functions.RxConsumer

class DataArchivingWarningDialogFragment : BaseDialogFragment() {

    @BindView(R.id.btn_cancel)
    lateinit var cancelButton: Button

    @BindView(R.id.btn_confirm)
    lateinit var confirmButton: Button

    /**
     * Optional callback set by the caller. When it is null, confirming only dismisses the dialog.
     */
    var onDataArchivingWaringListener: OnDataArchivingWaringListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_data_archiving_warning
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // interval(0, 1s).take(16) emits ticks 0 through 15 starting at once, so secondsLeft runs
        // 15, 14, … 0. Tick 0 gives a label such as "(15s)" followed by the continue text. The
        // subscription goes through addDisposable, and the schedulers come from
        // RxUtils.applySchedulers.
        addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS).take(16).compose(RxUtils.applySchedulers()).subscribe(object : RxConsumer<Any>() {
            override fun call(o: Any) {
                val tick = (o as Number).toLong()
                val secondsLeft = 15 - tick.toInt()
                confirmButton.text = String.format("(%ss)" + getString(R.string.know_continue_enable), secondsLeft)
                // Only the last tick, 15, gets here. It enables the button and replaces the
                // counted label with the plain continue text.
                if (secondsLeft == 0) {
                    confirmButton.isEnabled = true
                    confirmButton.text = getString(R.string.know_continue_enable)
                }
            }
        }))

        RxViewUtils.clicks(confirmButton).subscribe(object : RxConsumer<Any>() {
            override fun call(o: Any) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // attached.
                onDataArchivingWaringListener?.onConfirmClick()
                dismiss()
            }
        })
        RxViewUtils.clicks(cancelButton).subscribe(object : RxConsumer<Any>() {
            override fun call(o: Any) {
                dismiss()
            }
        })
    }

    companion object {
        fun getInstance(): DataArchivingWarningDialogFragment {
            return DataArchivingWarningDialogFragment()
        }
    }
}
