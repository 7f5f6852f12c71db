/*
 * One editable field: its title, whether it is required, and its EditConfig.
 */
package com.zennelia.moudle.widget

data class InfoItem(val title: String, val isMandatory: Boolean, val editConfig: EditConfig)
