/*
 * Shows the weekday list handed over by StaffWorkTimeActivity in a RecyclerView, passing that list
 * to StaffWorkTimeWorkdayAdapter. The list arrives only through the sticky
 * EVENT_STAFF_MANAGE_WORKDAY_LIST event. On finish, EVENT_STAFF_MANAGE_WORKDAY_LIST_REFRESH tells
 * the first screen to redraw the days and save.
 */
package net.zennelia.admin.module.more

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity
import net.zennelia.admin.module.more.adapter.StaffWorkTimeWorkdayAdapter
import net.zennelia.admin.module.more.modle.WeekDayBean
import net.zennelia.admin.util.rxBus.BaseEvent
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.Event
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.admin.widget.DividerItemDecoration

class StaffWorkTimeWorkdayActivity : BaseActivity() {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    private var defaultWorkdayList: MutableList<WeekDayBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_work_time_workday
    }

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        receiveEvent()
        // The list is set only in onReceiveStickyEvent; if it is still null after receiveEvent,
        // the screen stays empty.
        defaultWorkdayList ?: return
        initData()
        initViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    private fun initData() {}

    private fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val dayList = defaultWorkdayList
        dayList ?: return
        val line = ContextCompat.getColor(mContext, R.color.line)
        recyclerView.addItemDecoration(DividerItemDecoration(1, 1, line))
        recyclerView.adapter = StaffWorkTimeWorkdayAdapter(mContext, dayList)
    }

    override fun onReceiveStickyEvent(tag: Int, baseEventSticky: BaseEventSticky<*>) {
        if (tag == Event.EVENT_STAFF_MANAGE_WORKDAY_LIST) {
            // Other sticky tags are ignored.
            defaultWorkdayList = baseEventSticky.data as MutableList<WeekDayBean>
        }
    }

    override fun finish() {
        // Sent on every exit, including back, so the first screen always redraws the days and
        // saves.
        RxBus.getDefault().post(BaseEvent<Any>(Event.EVENT_STAFF_MANAGE_WORKDAY_LIST_REFRESH))
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the sticky entry for BaseEventSticky once this screen is gone.
        RxBus.getDefault().removeStickyEvent(BaseEventSticky::class.java)
    }
}
