/*
 * Holds document type constants and maps document type codes to MC print type codes. printMCEnable
 * accepts exactly the types that changeMCPrintType maps explicitly.
 */
package net.zennelia.admin.module.more

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object PrintTypeHelper {
    const val SALEORDER = 1
    const val INVOICE = 3
    const val PICKINGLIST = 5

    const val WAYBILL = 7

    const val LOGISTICS = 17

    // Maps a document type to its MC print type
    @JvmOverloads
    @JvmStatic
    fun changeMCPrintType(type: Int, mcPrintType: Int? = null): Int {
        // Unlisted types such as 3 fall back to 1. Type 6 also needs mcPrintType, and a null or
        // any value other than 1 or 2 throws IllegalArgumentException.
        return when (type) {
            1 -> 1
            2 -> {
                9
            }
            6 -> { //预售单
                when (mcPrintType) {
                    1 -> 19
                    2 -> 18
                    else -> throw IllegalArgumentException("非法参数")
                }
            }
            7 -> 8
            8 -> 11
            9 -> 12
            else -> 1
        }
    }

    @JvmStatic
    fun printMCEnable(type: Int): Boolean {
        return when (type) {
            1, 2, 6, 7, 8, 9 -> true
            else -> false
        }
    }

    @JvmStatic
    fun isPreSellOrder(type: Int, status: Int): Boolean {
        // True only when both the type is 6 and the status is 1.
        return type == 6 && status == 1
    }

    @JvmStatic
    fun isSaleOrder(type: Int): Boolean {
        return type == 1
    }
}
