/*
 * Base contract for the manage screens. Subclasses provide titles, date labels, summary headings,
 * sort entries and filter configuration, and the two concrete methods package these for callers.
 * Optional pieces default to null or an empty list.
 */
package net.zennelia.admin.module.reservation.config

import android.content.Context
import android.util.SparseArray
import net.zennelia.admin.module.main.IMenuAdapter
import net.zennelia.admin.module.reservation.adapter.BaseReservationFilterAdapter
import net.zennelia.lib.core.bean.CustomerAddressUpload

/**
 * 时间筛选
 */
abstract class IGoodsManage{
    abstract val title: String
    abstract val allTimeText: String
    /**
     * 发货的关键数字
     */
    abstract val managerTotalContent: TotalTitleData
    abstract val spannerData: MutableList<SpannerData>
    /**
     * 收货不需要统计的关键数字
     */
    open val totalContentList: List<TotalTitleData>
        get() = emptyList()

    /**
     * 需要第二个时间筛选条件
     */
    abstract fun showSecondDateChoose():Boolean
    abstract val allTimeText2: String
    abstract val filterConfig: ShipReceFilterConfig
    /**
     * Mutable per-instance state, null until a caller assigns it; nothing in this class reads it.
     */
    var addressList: ArrayList<CustomerAddressUpload>? = null
    open val correlationInitData: SparseArray<String>?
        get() = null
    open val goodsDetailInitData: SparseArray<String>?
        get() = null

    /**
     * 说明文字
      */
    open val titleExplain: TotalTitleExplainData?
        get() = null

    /**
     * Reads each property once, so the getters' values at this moment, including plugin-dependent
     * labels, are captured. A later setting change needs a new call.
     */
    fun getManageInitData():GoodsManageData{
        return GoodsManageData(title,allTimeText,spannerData,managerTotalContent,totalContentList)
    }

    fun getFilterAdapter(context: Context): IMenuAdapter {
        return BaseReservationFilterAdapter(context,filterConfig)
    }
}
