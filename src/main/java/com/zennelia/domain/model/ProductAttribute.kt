/*
 * Wraps one AttributeItem with its type, target page, key and data type; relyAttributeTypes stays
 * null until assigned.
 */
package com.zennelia.domain.model

import com.zennelia.domain.response.AttributeItem

data class ProductAttribute(
    val attributeType: ProductAttributeType,
    val targetPager: Int,
    val data: AttributeItem,
    val targetKey: String,
    val  targetDataType: Int,
    //用来存储，哪些属性依赖本属性。
    var relyAttributeTypes: List<RelyTypeCode>? = null
)
