/*
 * Holds the recharge ratios as strings and derives numeric views of them: an amount, a sale
 * fraction, and flags for whether each is above zero.
 */
package com.solriro.common.gmbase.objects.rule

import com.solriro.zennelia.common.utils.moreThanZero
import com.solriro.zennelia.common.utils.safeDivide
import com.solriro.zennelia.common.utils.stringToBigdecimal
import java.math.BigDecimal

data class RechargeRule(

    val config: List<Config>,
    val id: String,
    val ratio_amount: String,
    val ratio_sale: String
) {
    /**
     * Parsed again on every read, so changes to nothing are cached and each access repeats the
     * conversion.
     */
    val amount: BigDecimal get() = ratio_amount.stringToBigdecimal()

    /**
     * Sale ratio as a fraction (ratio_sale is a percentage).
     */
    val sale: BigDecimal
        get() = ratio_sale.stringToBigdecimal().safeDivide(BigDecimal.valueOf(100L))

    /**
     * Recomputes amount on each read rather than using a stored value.
     */
    val isAmount get() = amount.moreThanZero()

    val isSale get() = sale.moreThanZero()

}
