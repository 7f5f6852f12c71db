/*
 * Pairs a ProductAttributeType with related Int codes and a reassignable currentCode.
 */
package com.zennelia.domain.model

data class RelyTypeCode(
    val productAttributeType: ProductAttributeType,
    val relatedCodes: List<Int>,
    var currentCode: Int
)
