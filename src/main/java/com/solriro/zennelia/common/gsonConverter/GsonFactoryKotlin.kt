/*
 * Builds lenient Gson instances that share one set of adapters for Int, Double, Long, String and
 * Boolean, both boxed and primitive. The two map variants each add one adapter bound to the type
 * Map<String, Any?> and differ only in which map adapter they use. Every call constructs a new
 * Gson, so a caller that wants to reuse one must keep the instance itself.
 */
package com.solriro.zennelia.common.gsonConverter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import com.solriro.alivideo.video.net.gsonConverter.BooleanDefaultAdapter
import net.zennelia.admin.core.gsonConverter.DoubleDefaultAdapter
import net.zennelia.admin.core.gsonConverter.IntegerDefaultAdapter
import net.zennelia.admin.core.gsonConverter.LongDefaultAdapter
import net.zennelia.admin.core.gsonConverter.StringDefaultAdapter

class GsonFactoryKotlin {

    companion object {

        /**
         * Plain variant: no map adapter is registered, so map-typed values fall back to Gson's
         * built-in map handling.
         */
        fun createGson(): Gson {
            // Lenient reading accepts loosely formed JSON, such as unquoted names or single-quoted
            // strings.
            // The same scalar adapter list appears in all three factories, so a change here should
            // be copied to the other two. A boxed Double is only read leniently: it is still
            // written as a JSON number.
            return GsonBuilder().setLenient()
                .registerTypeAdapter(Int::class.javaObjectType, IntegerDefaultAdapter())
                .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                .registerTypeAdapter(Double::class.javaObjectType, JsonDeserializer { json, type, context -> DoubleDefaultAdapter().deserialize(json, type, context) })
                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                .registerTypeAdapter(Long::class.javaObjectType, LongDefaultAdapter())
                .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                .registerTypeAdapter(String::class.java, StringDefaultAdapter())
                .registerTypeAdapter(Boolean::class.javaObjectType, BooleanDefaultAdapter())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                .create()
        }


        /**
         * 解析map嵌套map，Map<String, Any?>类型使用MapDefaultAdapter解析
         */
        fun createGsonFixMap(): Gson {
            // registerTypeAdapter matches the exact type given, so MapDefaultAdapter is used only
            // where the declared type is Map<String, Any?> with those same type arguments; a
            // HashMap or Map<String, String> does not reach it.
            return GsonBuilder().setLenient()
                .registerTypeAdapter(Int::class.javaObjectType, IntegerDefaultAdapter())
                .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                .registerTypeAdapter(Double::class.javaObjectType, JsonDeserializer { json, type, context -> DoubleDefaultAdapter().deserialize(json, type, context) })
                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                .registerTypeAdapter(Long::class.javaObjectType, LongDefaultAdapter())
                .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                .registerTypeAdapter(String::class.java, StringDefaultAdapter())
                .registerTypeAdapter(Boolean::class.javaObjectType, BooleanDefaultAdapter())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                .registerTypeAdapter(
                    object : TypeToken<Map<String, Any?>>() {}.type,
                    MapDefaultAdapter()
                )
                .create()
        }


        /**
         * Map类型的解析，Map<String, Any?>类型使用MapTypeOriginalDefaultAdapter解析
         */
        fun createGsonMapTypeOriginal(): Gson {
            // Same as createGsonFixMap apart from the map adapter; toMapAny parses its JSON
            // through this instance.
            return GsonBuilder().setLenient()
                .registerTypeAdapter(Int::class.javaObjectType, IntegerDefaultAdapter())
                .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefaultAdapter())
                .registerTypeAdapter(Double::class.javaObjectType, JsonDeserializer { json, type, context -> DoubleDefaultAdapter().deserialize(json, type, context) })
                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefaultAdapter())
                .registerTypeAdapter(Long::class.javaObjectType, LongDefaultAdapter())
                .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefaultAdapter())
                .registerTypeAdapter(String::class.java, StringDefaultAdapter())
                .registerTypeAdapter(Boolean::class.javaObjectType, BooleanDefaultAdapter())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDefaultAdapter())
                .registerTypeAdapter(
                    object : TypeToken<Map<String, Any?>>() {}.type,
                    MapTypeOriginalDefaultAdapter()
                )
                .create()
        }
    }

}
