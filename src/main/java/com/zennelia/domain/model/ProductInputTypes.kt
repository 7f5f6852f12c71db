package com.zennelia.domain.model

/**
 * Extension form of ProductAttributeKt.getByType for the server input-type code.
 */
fun Int?.getByType(): ProductInputType = ProductAttributeKt.getByType(this)
