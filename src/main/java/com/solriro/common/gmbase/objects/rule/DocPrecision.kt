/*
 * Groups integer precision settings for document, line, shipping, goods and SKU amounts as plain
 * immutable values.
 */
package com.solriro.common.gmbase.objects.rule

/**
 * No field has a default or range check, so every value must be given and a negative number is
 * kept as is.
 */
data class DocPrecision(
    val doc_detail_sale_sub_price_precision: Int,
    val doc_detail_surtax_precision: Int,
    val doc_detail_tax_precision: Int,
    val doc_detail_vatax_precision: Int,
    val doc_recharge_rule_sale_precision: Int,
    val doc_sale_price_precision: Int,
    val doc_ship_price_surtax_precision: Int,
    val doc_ship_price_vatax_precision: Int,
    val doc_sub_price_precision: Int,
    val doc_surtax_precision: Int,
    val doc_tax_precision: Int,
    val doc_vatax_precision: Int,
    val goods_price_precision: Int,
    val goods_quantity_precision: Int,
    val sku_after_discount_price_precision: Int,
    val sku_sub_price_precision: Int
)
