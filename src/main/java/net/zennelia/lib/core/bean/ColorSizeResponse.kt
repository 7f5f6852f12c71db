package net.zennelia.lib.core.bean

/* 款式颜色列表 ColorSizeResponse*/
class ColorSizeResponse(val colors: List<ColorBean>)
