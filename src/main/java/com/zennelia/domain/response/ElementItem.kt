package com.zennelia.domain.response

/**
 * 属性项
 */
data class ElementItem(
    var attrID: Long?, // 属性ID
    var name: String, // 属性名
    var required: Boolean, // 是否必填
    var isSKUAttribute: Boolean, // 是否区分sku
    var attrValues: MutableList<AttributeValue>, // 属性值列表
    var selectValue: Any?, // 选中的属性值
    var units: MutableList<String>, // 属性单位列表
    var inputType: Int, // 输入类型
    var relyAnd: List<RelyItem>? // 依赖项列表
)
