/*
 * Groups the size entries offered under one color.
 */
package com.zennelia.domain.response

data class ColorValueBuilder(
    var colorId: Long,
    var colorName: String,
    var sizeValues: MutableList<SizeValueBuilder>
) {

}
