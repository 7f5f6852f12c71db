/*
 * Screen for editing how many days a staff member may view documents. onCreate reads the staff id,
 * wires the controls and asks the presenter for the current value, which comes back through
 * getDayResult. Both the toolbar save and the apply button pass the raw text, and a success closes
 * the screen through saveSuccess.
 */
package net.zennelia.admin.module.more

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.widget.toolbar.DKToolbar

/**
 * 员工查看单据天数
 */
class StaffCheckOrderActivity : MvpBaseActivity<StaffCheckOrderPresenter>(), StaffCheckOrderView {

    var staffId: Long = 0

    @BindView(R.id.toolbar)
    lateinit var toolbar: DKToolbar

    @BindView(R.id.btn_apply)
    lateinit var btnApply: TextView

    @BindView(R.id.edit_text)
    lateinit var editText: EditText

    private fun initView() {

        toolbar.setRightIconComfirmResource()
        toolbar.setRightIconListener {
            //保存显示数字
            mPresenter.save(staffId, editText.text.toString())
        }
        // throttleFirst drops clicks within 300 ms of an accepted one, so a double tap sends one
        // request.
        RxView.clicks(btnApply)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    mPresenter.applyAll(staffId, editText.text.toString())
                }
    }

    //修改页面进入
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the "staffModify" extra is missing.
        staffId = intent.getLongExtra("staffModify", 0)
        initView()
        mPresenter.getStaffDay(staffId)
    }

    override fun saveSuccess() {
        finish()
    }

    override fun getDayResult(info: String?) {
        // A null value shows as an empty field.
        editText.setText(info ?: "")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_check_order
    }

}
