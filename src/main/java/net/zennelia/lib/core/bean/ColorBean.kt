package net.zennelia.lib.core.bean

/* 款式颜色 ColorBean */
class ColorBean(val sortId: Long, val picUrl: String, val colorName: String,
                val colorId: Long, val isEditEnable: Boolean, val sizeList: List<SizeBean>)
