package net.zennelia.lib.core.bean

/**
 * 尺码信息
 */
data class Size(
        val name: String,
        val id: Long = -1,
        val sort: Int = 0,
        val desc: String = "",
        val num: Int = 0,
        var selected: Boolean = false,
        var selectedTime: Long = 0
)
