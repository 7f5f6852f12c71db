/*
 * One attribute with name, column, two flags, an untyped nullable selectValue and ElementItem
 * list.
 */
package com.zennelia.domain.response

data class AttributeItem(
    var name: String,
    var column: String,
    var required: Boolean,
    var isSKUAttribute: Boolean,
    var selectValue: Any?,

    var element: List<ElementItem>
) {

}
