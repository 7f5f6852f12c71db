package net.zennelia.admin.module.analysis

import com.solriro.zennelia.common.utils.BigDecimalUtils

/**
 * 表格中的排序
 */
class TableSortHelper {

    companion object {
        @JvmStatic
        fun sort(rhs: String, lhs: String): Int {
            // Returns the sign of the first argument minus the second, which orders the pair.
            return BigDecimalUtils.safeSubtract(BigDecimalUtils.stringToBigdecimal(rhs), BigDecimalUtils.stringToBigdecimal(lhs)).signum()
        }
    }

}
