/*
 * One product attribute row for ProductAttrAdapter; only content can be reassigned.
 */
package com.zennelia.moudle.product.create.adapter

import com.zennelia.domain.response.ElementItem

data class ProductAttr(
    //element：后台建立的元数据 结构 创建商品时用到
    val element:ElementItem?,
    val  id :Long?,
    val title: String?,
    var content:String?,
    val  isShowArrow: Boolean,
    val isRequired: Boolean)
