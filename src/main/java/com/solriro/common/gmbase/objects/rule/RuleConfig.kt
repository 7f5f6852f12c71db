/*
 * Groups the precision, sale, recharge ratio and recharge amount rule settings into one object.
 */
package com.solriro.common.gmbase.objects.rule

data class RuleConfig(

    val doc_precision: DocPrecision,
    val doc_sale: List<DocSale>,
    val recharge_rule: RechargeRule,
    val recharge_amount_rules: List<RechargeAmountRule>

)
