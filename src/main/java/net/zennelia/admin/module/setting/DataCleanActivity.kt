/*
 * Offers a single clean button guarded by a confirmation dialog. Only the positive button calls
 * the presenter's clean, and the screen closes when the presenter reports success through
 * cleanSuccess.
 */
package net.zennelia.admin.module.setting

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.setting.presenter.DataCleanPresenter

class DataCleanActivity : MvpBaseActivity<DataCleanPresenter>(), DataCleanPresenter.DataCleanView {


    @BindView(R.id.btn_clean)
    lateinit var btnClean: Button
    override fun cleanSuccess() {
        // Closes the screen only after the presenter signals success, so a clean that never
        // succeeds leaves the user on this page.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        btnClean.setOnClickListener {
            AlertDialog.Builder(this)
                    .setMessage(R.string.Option_dataDeleteTrialDataAlert)
                    .setPositiveButton(R.string.public_OK) { dialog, which ->
                        mPresenter.clean()
                    }
                    .setNegativeButton(R.string.Cancel) { dialog, which ->
                        dialog.dismiss()
                    }.show()

        }


    }

    override fun getLayoutId(): Int {
        return R.layout.activity_data_clean
    }

}
