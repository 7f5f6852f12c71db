/*
 * Pairs a PriceRangeValue with a mutable isHeader flag.
 */
package com.zennelia.domain.response

data class PriceRangeWrapper(var isHeader : Boolean, var value : PriceRangeValue)
