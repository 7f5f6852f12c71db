/*
 * Pairs an integer precision with a type string; neither value is validated.
 */
package com.solriro.common.gmbase.objects.rule

data class Precision(
    val precision: Int,
    val type: String
)
