/*
 * One weekday toggle: numeric id, string resource id, selection flag.
 */
package net.zennelia.admin.module.more.modle

/**
 * 一周中的天
 * **/
data class WeekDayBean(var id: Int, var strIntRes: Int, var isSelected: Boolean){
    fun getWeekDay():Int{
        return strIntRes
    }

}
