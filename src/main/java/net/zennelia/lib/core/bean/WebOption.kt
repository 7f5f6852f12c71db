/*
 * Carries four read-only values, three strings and one Int, as one data-class record.
 */
package net.zennelia.lib.core.bean

data class WebOption(
    val receiptsID: String, // 单据编号
    val receiptsType: String, // 单据类型
    val docID: String,
    val isPrint: Int,
)
