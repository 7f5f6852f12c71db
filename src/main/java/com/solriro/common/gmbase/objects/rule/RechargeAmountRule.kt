/*
 * Holds one recharge amount rule, keeping most of its values as strings.
 */
package com.solriro.common.gmbase.objects.rule

/**
 * id defaults to "0" and promotions to null, so both may be left out, but custom_amount and
 * custom_point must be given.
 */
data class RechargeAmountRule(

    val ctime: String,
    val db_id: String,
    val dtime: String,
    val give_amount: String,
    var id: String? = "0",
    val limit_amount: String,
    val point: String,
    val promotions: Promotions? = null,
    val staff_id: String,
    val utime: String,
    var custom_amount: Double,
    var custom_point: Double

)
