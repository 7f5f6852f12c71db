/*
 * Open for subclassing; both IDs are nullable, while attributeName and value are not.
 */
package com.zennelia.domain.response

open class AttributeValue(
    var attributeID: Long?,
    var valueID: Long?,
    var attributeName: String,
    var value: String,
) {

}
