/*
 * A value type pairing two boolean settings, isDefaultPic and forbidChoose.
 */
package com.zennelia.moudle.widget

data class RadioConfig(val isDefaultPic: Boolean, val forbidChoose: Boolean)
