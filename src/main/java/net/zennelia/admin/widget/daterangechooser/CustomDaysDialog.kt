/*
 * Dialog that reads a number of days from an EditText, checks that it lies in 1 to 365 and passes
 * it to onDaysConfirmListener. Either button closes the dialog first. Empty input then just ends
 * there, while a confirmed value outside the range opens an alert instead of reaching the
 * listener.
 */
package net.zennelia.admin.widget.daterangechooser

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.OnClick
import net.zennelia.admin.R
import net.zennelia.admin.base.BaseDialog
import net.zennelia.admin.util.AndroidUtil

class CustomDaysDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : BaseDialog(context, themeResId) {
    @BindView(R.id.btn_cancel) lateinit var mBtnCancel: Button
    @BindView(R.id.btn_confirm) lateinit var mBtnConfirm: Button
    @BindView(R.id.et_days) lateinit var mEtDays: EditText

    /**
     * Called only with a confirmed value in 1..365.
     */
    var onDaysConfirmListener: OnDaysConfirmListener? = null

    @OnClick(R.id.btn_cancel, R.id.btn_confirm)
    fun onClick(view: View) {
        // This runs before the branch, so the dialog closes even when confirm goes on to show the
        // range alert.
        dismiss()
        when (view.id) {
            R.id.btn_cancel -> {
            }
            R.id.btn_confirm -> {
                val daysStr = mEtDays.editableText.toString().trim()
                if (TextUtils.isEmpty(daysStr)) {
                    dismiss()
                    return
                }
                val days = daysStr.toInt()
                // Example: 30 reaches the listener, while 0 or 400 shows the error alert.
                if (days in 1..365) {
                    onDaysConfirmListener?.onDaysConfirmListener(days)
                } else {
                    AlertDialog.Builder(context, R.style.AlertThemeNoTitle)
                        .setTitle(R.string.Product_setError).setCancelable(false)
                        .setMessage(R.string.Product_setDemand)
                        .setPositiveButton(R.string.Option_QR_sure) { _, _ ->
                        }.show()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_custom_days
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hint shows 0 only while the field is empty, and the keyboard is requested for this
        // field as the dialog is created.
        mEtDays.hint = "0"
        AndroidUtil.showKeyBoard(mEtDays, 0, 100)
    }

    interface OnDaysConfirmListener {
        fun onDaysConfirmListener(days: Int)
    }
}
