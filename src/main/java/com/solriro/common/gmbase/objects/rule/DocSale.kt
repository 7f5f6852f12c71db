/*
 * Pairs a column name with two string lists and one Precision setting.
 */
package com.solriro.common.gmbase.objects.rule

data class DocSale(
    val column: String,
    val column_func: List<String>,
    val filter: List<String>,
    val precision: Precision
)
