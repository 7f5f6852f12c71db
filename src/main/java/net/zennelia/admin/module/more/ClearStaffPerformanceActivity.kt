/*
 * Shows the accumulated turnover totals for one staff member and lets the user clear them.
 * onCreate reads the staff id from the "staffModify" extra and asks the presenter to load the
 * data. The presenter answers through staffTurnover, which fills every text view. The clear button
 * opens a confirmation dialog, and only its positive button asks the presenter to clear. The
 * presenter then reloads the data, so staffTurnover runs again with the fresh totals.
 */
package net.zennelia.admin.module.more

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import com.solriro.zennelia.common.utils.DateUtils
import java.math.BigDecimal
import net.zennelia.admin.AppTypeUtils
import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.rxUtil.RxViewUtils
import net.zennelia.lib.core.bean.StaffTurnoverData

/**
 * 清除员工业绩界面
 */
class ClearStaffPerformanceActivity : MvpBaseActivity<ClearStaffPerformancePresenter>(),
    ClearStaffPerformanceView {
    @BindView(R.id.start_time)
    lateinit var mStartTime: TextView

    @BindView(R.id.total_price)
    lateinit var mTotalPrice: TextView

    @BindView(R.id.total_income)
    lateinit var mTotalIncome: TextView

    @BindView(R.id.total_expenditure)
    lateinit var mTotalExpenditure: TextView

    @BindView(R.id.total_day)
    lateinit var mTotalDay: TextView

    @BindView(R.id.total_doc)
    lateinit var mTotalDoc: TextView

    @BindView(R.id.total_goods)
    lateinit var mTotalGoods: TextView

    @BindView(R.id.btn_clear)
    lateinit var btClear: Button

    /**
     * -1 marks "no staff id received", matching the default used when the extra is read.
     */
    private var staffId = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        staffId = intent.getLongExtra("staffModify", -1L)
        // A missing "staffModify" extra leaves staffId at -1, and the screen is finished in that
        // case.
        if (staffId == -1L) {
            finish()
        }
        mPresenter.getStaffTurnover(staffId)
        // Each click only opens the confirmation dialog; clearing happens from the positive
        // button, so cancelling or dismissing the dialog leaves the totals untouched.
        RxViewUtils.clicks(btClear).subscribe {
            AlertDialog.Builder(this).setTitle(R.string.Option_manage_clearStaffAchievement)
                .setMessage(R.string.Option_manage_clearAchievcmentAleart)
                .setPositiveButton(R.string.Option_QR_sure) { dialog, _ ->
                    mPresenter.clearStaffTurnover(staffId)
                    dialog?.dismiss()
                }.setNegativeButton(R.string.Cancel, null).show()
        }
    }

    /**
     * Called by the presenter both after the first load and after a clear, so it rewrites every
     * field each time.
     */
    override fun staffTurnover(ret: StaffTurnoverData) {
        // A commission_time of 0 is shown as the "all time" string. Any other value is treated as
        // seconds and multiplied by 1000 for DateUtils, so 1,500 becomes 1,500,000 milliseconds.
        mStartTime.text = if (ret.commission_time == 0L) getString(R.string.Option_manage_allTime)
        else DateUtils.getTodayInterval(
            ret.commission_time * 1000L,
            AppTypeUtils.isForeign(), true
        )

        // All six totals go through the same PRICE precision strategy, so they share one number
        // format.
        mTotalDay.text = PrecisionStrategyHelper.stringToString(ret.total.day_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalDoc.text = PrecisionStrategyHelper.stringToString(ret.total.doc_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalGoods.text = PrecisionStrategyHelper.stringToString(ret.total.goods_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalPrice.text = PrecisionStrategyHelper.stringToString(ret.total.order_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalIncome.text = PrecisionStrategyHelper.stringToString(ret.total.income_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
        mTotalExpenditure.text = PrecisionStrategyHelper.stringToString(ret.total.expenditure_total, BigDecimal.ZERO, PrecisionAndStrategy.PRICE)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clear_staff_performance
    }
}
