/*
 * Plain holder for one size's name, id, stock count and edit flag, without Gson annotations.
 */
package net.zennelia.lib.core.bean

class SizeBean(
    /**
     * 尺码
     */
    val sizeName: String,
    /**
     * 尺码ID
     */
    val sizeId: Long,
    /**
     * 库存量
     */
    val stockNum: Int,
    /**
     * 是否可编辑
     */
    val isEditEnable: Boolean
)
