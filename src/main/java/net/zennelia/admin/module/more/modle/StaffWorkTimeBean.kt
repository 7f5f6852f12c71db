/*
 * Turns a stored WorkTimeBean into editable clock-in settings: seven weekday toggles and one start
 * and end time shared by all days, and turns those settings back into a WorkTimeBean. Construction
 * reads the source once. The first day with data supplies the times, and the toggles then mirror
 * which days are set; otherwise Monday to Friday with 8:00 to 17:00 stays. The UI reads times as
 * display text or as a Calendar, changes them through setters that refuse equal start and end
 * times, and rebuilds the result with getLastWorkTimeBean.
 */
package net.zennelia.admin.module.more.modle

import android.content.Context
import android.text.format.DateFormat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import net.zennelia.admin.R
import net.zennelia.lib.core.bean.Weekday
import net.zennelia.lib.core.bean.WorkTimeBean

data class StaffWorkTimeBean(var workTimeBean: WorkTimeBean?) {
    //是否包含工作日数据
    private var hasWorkDayData: Boolean=false
    val defaultWorkdayList: MutableList<WeekDayBean> = mutableListOf(
        WeekDayBean(1, R.string.Monday, true),
        WeekDayBean(2, R.string.Tuesday, true),
        WeekDayBean(3, R.string.Wednesday, true),
        WeekDayBean(4, R.string.Thursday, true),
        WeekDayBean(5, R.string.Friday, true),
        WeekDayBean(6, R.string.Saturday, false),
        WeekDayBean(7, R.string.Sunday, false)
    )

    /***********工作时间**************/
    private var defaultWorkingTime: String = "8:00"
    private var defaultClosingTime: String = "17:00" //默认下班时间

    /**
     * Order matters here: initWorkDayList applies stored days only after initWorkTime has set
     * hasWorkDayData. That flag and the defaults are declared above this block, so their
     * initializers run first and cannot overwrite what init sets.
     */
    init {
        initWorkTime()
        initWorkDayList()
    }

    private fun initWorkDayList() {
        //有工作天数据才设置原来的工作数据，没有工作天就设置为默认的
        if ((workTimeBean?.isEnable()==true)&&hasWorkDayData) {

            // Stored days replace the defaults outright. All toggles are cleared, then index n-1
            // is selected for each non-null weekdayN; for example, only weekday2 and weekday6 set
            // gives Tuesday and Saturday, with Monday now off.
            defaultWorkdayList.run {
                forEach {
                    it.isSelected=false
                }
            }
            workTimeBean?.run {
                if (weekday1 != null) {
                    defaultWorkdayList[0].isSelected=true
                }
                if (weekday2 != null) {
                    defaultWorkdayList[1].isSelected=true
                }
                if (weekday3 != null) {
                    defaultWorkdayList[2].isSelected=true
                }
                if (weekday4 != null) {
                    defaultWorkdayList[3].isSelected=true
                }
                if (weekday5 != null) {
                    defaultWorkdayList[4].isSelected=true
                }
                if (weekday6 != null) {
                    defaultWorkdayList[5].isSelected=true
                }
                if (weekday7 != null) {
                    defaultWorkdayList[6].isSelected=true
                }
            }
        }
    }

    private fun initWorkTime(){
        //员工开启了上班打卡
        if (workTimeBean?.isEnable()==true) {
            workTimeBean?.run {
                // 取第一个有数据的工作日的时间
                val weekday = weekday1 ?: weekday2 ?: weekday3 ?: weekday4 ?: weekday5 ?: weekday6 ?: weekday7
                // weekday is the first non-null of weekday1 to weekday7. For example, weekday1
                // null and weekday3 set to 9:00–18:00 makes the shared times 9:00 and 18:00, and
                // the other days' times are ignored.
                if (weekday != null) {
                    setTime(weekday)
                }
            }
        }
    }

    private fun setTime(weekday: Weekday){
        defaultWorkingTime = weekday.begin
        defaultClosingTime = weekday.end
        hasWorkDayData=true
    }

    //获取默认的关班时间
    fun getDefaultClosingTime(context: Context): CharSequence {
        //判断系统是否采用24小时制
        val is24Format = is24Format(context)
        val simpleDateFormat1: SimpleDateFormat
        val simpleDateFormat: SimpleDateFormat
        if (!is24Format) {
            simpleDateFormat1 = SimpleDateFormat("HH:mm", Locale.getDefault())
            simpleDateFormat = SimpleDateFormat("aa hh:mm", Locale.getDefault())
        } else {
            simpleDateFormat1 = SimpleDateFormat("HH:mm", Locale.getDefault())
            simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        // Times are stored as HH:mm text and reformatted for display. In 12-hour mode, 17:00
        // becomes the locale's PM marker plus 05:00; in 24-hour mode, 8:00 becomes 08:00. parse
        // throws ParseException if the stored text does not match HH:mm.
        return simpleDateFormat.format(simpleDateFormat1.parse(defaultClosingTime))
    }

    // 获取默认的关班时间
    fun getDefaultClosingTimeCalendar(): Calendar {
        // In the returned Calendar only the hour and minute mean anything; its date comes from the
        // parse, not from today.
        val dateTemp = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(defaultClosingTime)
        return Calendar.getInstance().apply {
            time = dateTemp
        }
    }

    //获取默认的上班时间
    fun getDefaultWorkingTime(context: Context): CharSequence {
        //判断系统是否采用24小时制
        val is24Format = is24Format(context)
        val simpleDateFormat1: SimpleDateFormat
        val simpleDateFormat: SimpleDateFormat
        if (!is24Format) {
            simpleDateFormat1 = SimpleDateFormat("HH:mm", Locale.getDefault())
            simpleDateFormat = SimpleDateFormat("aa hh:mm", Locale.getDefault())
        } else {
            simpleDateFormat1 = SimpleDateFormat("HH:mm", Locale.getDefault())
            simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        }
        return simpleDateFormat.format(simpleDateFormat1.parse(defaultWorkingTime))
    }

    //获取默认的上班时间
    fun getDefaultWorkingTimeCalendar(): Calendar {
        val dateTemp = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(defaultWorkingTime)
        return Calendar.getInstance().apply {
            time = dateTemp
        }
    }

    fun is24Format(context: Context): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    fun setDefaultClosingTime(time: String): Boolean {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = simpleDateFormat.parse(time)
        val date2 = simpleDateFormat.parse(defaultWorkingTime)

        // Date equality compares instants, so 08:00 against 8:00 counts as equal and is refused.
        // Only equality is checked, so a closing time before the working time is accepted, and the
        // string is stored exactly as given.
        if (date==date2){
            return false
        }else{
            defaultClosingTime = time
            return true
        }
    }

    fun setDefaultWorkingTime(time: String): Boolean {
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = simpleDateFormat.parse(time)
        val date2 = simpleDateFormat.parse(defaultClosingTime)
        if (date==date2){
            return false
        }else{
            defaultWorkingTime = time
            return true
        }
    }

    fun getLastWorkTimeBean():WorkTimeBean{
        val workTimeBean = WorkTimeBean()
        //开关开启了
        if (this.workTimeBean?.isEnable()==true) {
            workTimeBean.setStatus(true)
            defaultWorkdayList.forEach {
                if (it.isSelected){
                    val weekday = Weekday()
                    weekday.status = 1
                    weekday.begin = defaultWorkingTime
                    weekday.end = defaultClosingTime
                    when(it.id){
                        1 -> { workTimeBean.weekday1 = weekday }
                        2 -> { workTimeBean.weekday2 = weekday }
                        3 -> {workTimeBean.weekday3 = weekday}
                        4 -> { workTimeBean.weekday4= weekday }
                        5 -> { workTimeBean.weekday5 = weekday }
                        6 -> { workTimeBean.weekday6 = weekday }
                        7 -> { workTimeBean.weekday7 = weekday }
                    }
                }
            }
        }
        return workTimeBean
    }

}
