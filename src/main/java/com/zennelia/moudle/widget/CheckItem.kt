package com.zennelia.moudle.widget

/**
 * @apiNote: 选择控件布局Item
 */

data class CheckItem(val title: String?, val isMandatory: Boolean, val radioConfig: RadioConfig, val radioItem: List<RadioItem>)
