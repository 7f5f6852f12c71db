/*
 * Turns a precision type into a decimal-place count, reading per-type settings from the shared
 * DataManager environment on each call and falling back to two places. It also reports whether
 * goods quantities may carry decimals, using the same quantity precision setting.
 */
package net.zennelia.admin.module.helper

import android.text.TextUtils
import com.solriro.zennelia.common.kotlinExtend.then
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import net.zennelia.admin.core.DataManager

object PrecisionHelper {

    private const val commonScale = 2
    private const val unitScale = 0

    /**
     * 当前的精度 @see > [PrecisionAndStrategy]
     *
     * @param type  类型
     * @return 解析出来的精度
     */
    @JvmStatic
    @JvmOverloads
    fun getCommonPrecision(@PrecisionAndStrategy.PRECISION_TYPE type: Int = PrecisionAndStrategy.PRECISION_COMMON): Int {
        // Types without a branch, such as PRECISION_PRICE, PRECISION_INTEGER or
        // PRECISION_PRICE_SELF, keep this value of 2.
        var scale = commonScale
        when (type) {
            PrecisionAndStrategy.PRECISION_PRICE_SKU_SUB -> {
                scale = DataManager.getInstance().environment.skuSubPricePrecision
            }
            PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL -> {
                scale = DataManager.getInstance().environment.priceOriginalPrecision
            }
            PrecisionAndStrategy.PRECISION_QUANTITY -> {
                // The quantity precision is held as a string; after then("0") it is parsed with
                // toInt, so "3" yields 3 places.
                val quantityPrecisionLevel = DataManager.getInstance().environment.goodsQuantityPrecision.then("0")
                scale = quantityPrecisionLevel.toInt()
            }
            PrecisionAndStrategy.PRECISION_UNIT_QUANTITY -> {
                // Unit quantities are fixed at 0 places regardless of the environment.
                scale = unitScale
            }
            PrecisionAndStrategy.PRECISION_PRICE_AFTER_DISCOUNT -> {
                scale = DataManager.getInstance().environment.discountPricePrecision
            }
            else -> {
                // 其它情况使用 通用精度
            }
        }
        return scale
    }

    /**
     * 是否精确为小数数量
     *
     * @return true 表示 数量是可以销售小数
     */
    @JvmStatic
    @JvmOverloads
    fun isDecimalPrecision(): Boolean {
        val environment = DataManager.getInstance().environment
        val goodsQuantityPrecision = environment.goodsQuantityPrecision
        // A null or empty setting counts as whole-number quantities only.
        if (TextUtils.isEmpty(goodsQuantityPrecision)) {
            return false
        }
        // Any nonzero level, such as "2", allows decimal quantities, while "0" does not.
        return goodsQuantityPrecision.then("0").toInt() != 0
    }
}
