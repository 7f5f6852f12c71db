package com.solriro.zennelia.common.gsonConverter

import com.google.gson.JsonPrimitive
import java.math.BigDecimal

/**
 * 同 MapDefaultAdapter，但数字保持 json 中写的类型：写成整数的为 Int/Long，带小数点或指数的一律为 Double（1.0 仍是 Double）
 */
class MapTypeOriginalDefaultAdapter : MapDefaultAdapter() {

    override fun number(primitive: JsonPrimitive): Any {
        val text = primitive.asString
        return if (text.contains('.') || text.contains('e') || text.contains('E')) text.toDouble() else wholeNumber(BigDecimal(text))
    }
}
