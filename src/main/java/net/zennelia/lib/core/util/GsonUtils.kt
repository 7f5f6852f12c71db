/*
 * Keeps one lazily created Gson instance for object/JSON conversion, and reads JsonObject fields
 * with fallback values instead of exceptions.
 */
package net.zennelia.lib.core.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type

object GsonUtils {
    private val gson: Gson by lazy { Gson() }

    fun getString(jsonObject: JsonObject, key: String): String {
       return try {
            // A missing key makes get return null, so the exception is caught and an empty string
            // comes back.
            jsonObject.get(key).asString
        } catch (e: Exception) {
            ""
        }
    }

    fun getInt(jsonObject: JsonObject, key: String): Int {
        return try {
            // A missing or non-numeric value yields -1, which looks the same as a stored -1.
            jsonObject.get(key).asInt
        } catch (e: Exception) {
            -1
        }
    }


    fun beanToJson(obj: Any) = gson.toJson(obj)

    fun <T> jsonToBean(json: String, typeOfSrc: Type): T = gson.fromJson(json, typeOfSrc)

    fun <T> jsonToBean(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
