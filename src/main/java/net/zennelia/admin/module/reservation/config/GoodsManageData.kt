/*
 * Serializable bundle of everything the manage screen needs at start-up, built by
 * IGoodsManage.getManageInitData(). getSpannerStrList() returns only the display names of the sort
 * entries, in list order.
 */
package net.zennelia.admin.module.reservation.config

import java.io.Serializable

/**
 * 预订管理界面需要的数据
 */
data class GoodsManageData(
    var title: String,
    var allTimeText: String,
    var spannerArray: MutableList<SpannerData>,
    var totalText: TotalTitleData,
    var totalTextList: List<TotalTitleData>? = null,
) : Serializable {

    fun getSpannerStrList(): MutableList<String> {
        return mutableListOf<String>().apply {
            spannerArray.forEach {
                add(it.name)
            }
        }
    }
}
