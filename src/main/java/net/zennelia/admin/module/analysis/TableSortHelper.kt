package net.zennelia.admin.module.analysis

import com.solriro.zennelia.common.utils.BigDecimalUtils

/**
 * 表格中的排序
 */
class TableSortHelper {

    companion object {
        @JvmStatic
        fun sort(rhs: String, lhs: String): Int {
            // Returns the first argument minus the second, converted to Int, so the sign orders
            // the pair.
            return BigDecimalUtils.bigDecimalToInt(BigDecimalUtils.safeSubtract(BigDecimalUtils.stringToBigdecimal(rhs), BigDecimalUtils.stringToBigdecimal(lhs)))
        }
    }

}
