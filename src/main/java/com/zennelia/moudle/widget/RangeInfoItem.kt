package com.zennelia.moudle.widget

/**
 * 参数信息
 *
 * @property title 参数类型
 * @property isMandatory 是否必填
 * @property tvStart 参数开始值
 * @property tvEnd 参数结束值
 */
data class RangeInfoItem(
    val title: String,
    val isMandatory: Boolean,
    val tvStart: String?,
    val tvEnd: String?
)
