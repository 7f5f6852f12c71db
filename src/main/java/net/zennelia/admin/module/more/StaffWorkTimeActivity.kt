/*
 * Lets an admin edit one staff member's working hours: an on/off switch, the working days, a start
 * time and an end time. The hours arrive as JSON in the intent and are wrapped in a
 * StaffWorkTimeBean, which holds the edited state. Every change calls saveSetting, which sends the
 * bean's latest WorkTimeBean and staffId to the presenter. Days are picked in
 * StaffWorkTimeWorkdayActivity: the list goes out as a sticky bus event, and a refresh event
 * brings control back here to redraw the days and save. On finish the latest hours are posted on
 * the bus.
 */
package net.zennelia.admin.module.more

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView
import butterknife.OnClick

import java.util.Calendar

import net.zennelia.admin.R
import net.zennelia.admin.base.MvpBaseActivity
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.more.modle.StaffWorkTimeBean
import net.zennelia.admin.module.more.presenter.StaffWorkTimePresenter
import net.zennelia.admin.util.AlertDialogHelper
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.WorkTimeBean

class StaffWorkTimeActivity : MvpBaseActivity<StaffWorkTimePresenter>(), StaffWorkTimePresenter.StaffWorkTimeView {

    @BindView(R.id.switcher)
    lateinit var mStaffWorkSwitcher: SwitchCompat

    @BindView(R.id.text)
    lateinit var mStaffWorkText: TextView

    @BindView(R.id.ll_work_set_container)
    lateinit var mLLWorkSetContainer: LinearLayout

    @BindView(R.id.work_day)
    lateinit var mWorkDay: LinearLayout

    @BindView(R.id.work_day_begin)
    lateinit var mWorkDayUp: LinearLayout

    @BindView(R.id.work_day_end)
    lateinit var mWorkDayDown: LinearLayout

    @BindView(R.id.tv_apply_all_staffs)
    lateinit var mTvApplyAllStaffs: TextView

    //*****************vars********************
    private var staffWorkTimeBean: StaffWorkTimeBean? = null
    /**
     * -1 means no staff id was read; afterOnCreate then skips initViews.
     */
    private var staffId: Long = -1L

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_work
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        receiveEvent()
        initData()
        // staffId stays -1 if "staffModify" is absent, and also when the JSON parses to null,
        // because initData returns before it reads the id; no views are wired in either case.
        if (staffId == -1L) {
            return
        }
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    private fun initData() {
        val bundle = intent.extras
        if (bundle != null) {
            // The route always puts the hours, "{}" for a staff member who has none.
            val workTime = bundle["staff_work_time"].toString()
            val workTimeBean = GsonUtils.getInstance().jsonToBean(workTime, WorkTimeBean::class.java) ?: return
            staffWorkTimeBean = StaffWorkTimeBean(workTimeBean)
        }
        staffId = intent.getLongExtra("staffModify", -1L)
    }

    private fun initViews() {
        mStaffWorkText.setText(R.string.Option_workTimeSetting)

        // A missing bean counts as disabled, so the switch starts off and the time rows are
        // hidden.
        val isInitiallyChecked = staffWorkTimeBean?.workTimeBean?.isEnable() ?: false
        // Set before the listener is attached, so the initial state does not trigger a save.
        mStaffWorkSwitcher.setChecked(isInitiallyChecked)
        // Each toggle records the status on the bean, saves for this staff member only, and shows
        // or hides the day and time rows.
        mStaffWorkSwitcher.setOnCheckedChangeListener { _, isChecked ->
            staffWorkTimeBean?.workTimeBean?.setStatus(isChecked)
            saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
            showTimeSettingView(isChecked)
        }
        showTimeSettingView(isInitiallyChecked)

        mWorkDay.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.white))
        mWorkDayUp.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.white))
        mWorkDayDown.setBackgroundColor(ResourceUtil.getColor(mContext, R.color.white))
        mWorkDay.findViewById<TextView>(R.id.text).text = getString(R.string.Option_workDays)
        mWorkDayUp.findViewById<TextView>(R.id.text).text = getString(R.string.Option_workTime)
        mWorkDayDown.findViewById<TextView>(R.id.text).text = getString(R.string.Option_restTime)
        setWorkdayStr()
        mWorkDayUp.findViewById<TextView>(R.id.text1).text = staffWorkTimeBean?.getDefaultWorkingTime(mContext)
        mWorkDayDown.findViewById<TextView>(R.id.text1).text = staffWorkTimeBean?.getDefaultClosingTime(mContext)

        mWorkDay.setOnClickListener {
            val intent = Intent(mContext, StaffWorkTimeWorkdayActivity::class.java)
            val workdayList = staffWorkTimeBean?.defaultWorkdayList
            // Posted as sticky before startActivity so the workday screen can still receive the
            // list when it registers in its afterOnCreate.
            RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_STAFF_MANAGE_WORKDAY_LIST, workdayList))
            startActivity(intent)
        }
        mWorkDayUp.setOnClickListener {
            val textView1 = mWorkDayUp.findViewById<TextView>(R.id.text1)
            val calendar = staffWorkTimeBean?.getDefaultWorkingTimeCalendar() ?: Calendar.getInstance()
            // The picker opens at the stored start time, or at the current time if there is no
            // bean.
            showTimePickerDialog(this, 0, textView1, calendar) { _, hour, minute ->
                val strTime = "$hour:$minute"
                staffWorkTimeBean?.let {
                    // A false result keeps the old text and shows the explanation dialog instead
                    // of saving.
                    if (it.setDefaultWorkingTime(strTime)) {
                        val textView = mWorkDayUp.findViewById<TextView>(R.id.text1)
                        textView.text = it.getDefaultWorkingTime(mContext)
                        saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
                    } else {
                        showDialogTimeIsEquals()
                    }
                }
            }
        }
        mWorkDayDown.setOnClickListener {
            val textView1 = mWorkDayDown.findViewById<TextView>(R.id.text1)
            val calendar = staffWorkTimeBean?.getDefaultClosingTimeCalendar() ?: Calendar.getInstance()
            // Same flow as the start row, using the closing-time setter and getter.
            showTimePickerDialog(this, 0, textView1, calendar) { _, hour, minute ->
                val strTime = "$hour:$minute"
                staffWorkTimeBean?.let {
                    if (it.setDefaultClosingTime(strTime)) {
                        val textView = mWorkDayDown.findViewById<TextView>(R.id.text1)
                        textView.text = it.getDefaultClosingTime(mContext)
                        saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
                    } else {
                        showDialogTimeIsEquals()
                    }
                }
            }
        }
    }

    @OnClick(R.id.tv_apply_all_staffs)
    fun applyAllStaffs() {
        // Empty title; the first listener does nothing, and only the second saves with
        // APPLY_ALL_STAFF.
        AlertDialogHelper.showAlertDialog(mContext, "", ConstantKeyManager.getKeyText(R.string.Option_applyToAllStaff), { _, _ -> }, { _, _ -> saveSetting(SetAll.APPLY_ALL_STAFF.setAll) }, true)
    }

    private fun saveSetting(setAll: Int) {
        // Does nothing without a bean or when getLastWorkTimeBean returns null; the setAll value
        // is the only difference between the apply-to-all button and the per-change saves.
        staffWorkTimeBean?.getLastWorkTimeBean()?.let {
            mPresenter.setStaffWorkTime(staffId, it, setAll)
        }
    }

    /**
     * Lists the names of the selected days in list order, each followed by a space; with all seven
     * selected it shows the EveryDay text instead, and with none the row is blank.
     */
    private fun setWorkdayStr() {
        val sb = StringBuilder()
        var count = 0
        staffWorkTimeBean?.defaultWorkdayList?.forEach {
            if (it.isSelected) {
                count++
                sb.append(resources.getString(it.getWeekDay())).append(" ")
            }
        }
        val textView = mWorkDay.findViewById<TextView>(R.id.text1)
        if (count == 7) {
            textView.text = ConstantKeyManager.getKeyText(R.string.EveryDay)
        } else {
            textView.text = sb.toString()
        }
    }

    override fun onReceiveEvent(tag: Int, baseEvent: BaseEvent<*>) {
        // Sent by the workday screen on finish; the day names are rebuilt from staffWorkTimeBean
        // and the setting is saved.
        if (tag == Event.EVENT_STAFF_MANAGE_WORKDAY_LIST_REFRESH) {
            setWorkdayStr()
            saveSetting(SetAll.NO_APPLY_ALL_STAFF.setAll)
        }
    }

    override fun finish() {
        // Posted on every exit, with null data when there is no bean, so a listener on that tag
        // gets the latest hours.
        RxBus.getDefault().post(BaseEvent(136, staffWorkTimeBean?.getLastWorkTimeBean()))
        super.finish()
    }

    private fun showDialogTimeIsEquals() {
        val builder = AlertDialog.Builder(mContext)
        builder.setCancelable(true)
        builder.setMessage(R.string.Option_workAndRestEqualDes)
        builder.setPositiveButton(R.string.Option_know, null)
        builder.show()
    }

    private fun showTimePickerDialog(context: Activity?, themeResId: Int, textView: TextView?, calendar: Calendar,
                                     onTimeSetListener: TimePickerDialog.OnTimeSetListener?) {
        // Only the hour and minute are read, and the dialog uses the 24-hour format.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        TimePickerDialog(context, TimePickerDialog.THEME_HOLO_LIGHT, onTimeSetListener, hour, minute, true).show()
    }

    private fun showTimeSettingView(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden rows take no space.
        mLLWorkSetContainer.visibility = if (show) View.VISIBLE else View.GONE
    }
}
