/*
 * One selectable option: nullable id and label, with a mutable checked state.
 */
package com.zennelia.moudle.widget

data class RadioItem(val id: Long?, val btnName: String?, var isChecked: Boolean)
