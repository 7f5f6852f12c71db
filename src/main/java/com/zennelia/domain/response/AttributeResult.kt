/*
 * Groups attributes into basic, sale and shipping lists, plus Gson JsonElement values by key.
 */
package com.zennelia.domain.response

import com.google.gson.JsonElement

data class AttributeResult(
    var basicInfo: List<AttributeItem>,
    var saleInfo: List<AttributeItem>,
    var shippingInfo: List<AttributeItem>,
    var bean: Map<String,JsonElement>
){
}
