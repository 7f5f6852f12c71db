package com.solriro.zennelia.common.gsonConverter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import java.math.BigDecimal

/**
 * Map<String, Any?> 解析：嵌套的对象也解析成 Map、数组解析成 List，
 * 整数值（包括 1.0 这样小数部分为 0 的值）不再变成 Double，而是 Int，超出 Int 时为 Long
 */
open class MapDefaultAdapter : JsonDeserializer<Map<String, Any?>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Map<String, Any?> {
        // A JSON null or a non-object gives an empty map.
        if (json == null || !json.isJsonObject) return LinkedHashMap()
        @Suppress("UNCHECKED_CAST")
        return read(json) as Map<String, Any?>
    }

    private fun read(json: JsonElement): Any? {
        return when {
            json.isJsonNull -> null
            json.isJsonObject -> LinkedHashMap<String, Any?>().apply {
                json.asJsonObject.entrySet().forEach { put(it.key, read(it.value)) }
            }
            json.isJsonArray -> json.asJsonArray.map { read(it) }
            else -> {
                val primitive = json.asJsonPrimitive
                when {
                    primitive.isBoolean -> primitive.asBoolean
                    primitive.isNumber -> number(primitive)
                    else -> primitive.asString
                }
            }
        }
    }

    open fun number(primitive: JsonPrimitive): Any {
        val value = BigDecimal(primitive.asString)
        return if (value.signum() == 0 || value.stripTrailingZeros().scale() <= 0) wholeNumber(value) else value.toDouble()
    }

    protected fun wholeNumber(value: BigDecimal): Any {
        val long = value.toLong()
        return if (long in Int.MIN_VALUE..Int.MAX_VALUE) long.toInt() else long
    }
}
