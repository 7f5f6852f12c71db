package net.zennelia.lib.core.util

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type

object GsonUtils {
    private val gson: Gson by lazy { Gson() }

    fun getString(jsonObject: JsonObject, str: String): String {
       // A missing key, JSON null or non-primitive value throws here, so all of them come back as
       // "".
       return try {
            jsonObject.get(str).asString
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns -1 for a missing or non-numeric value, indistinguishable from a stored -1.
     */
    fun getInt(jsonObject: JsonObject, str: String): Int {
        return try {
            jsonObject.get(str).asInt
        } catch (e: Exception) {
            -1
        }
    }


    fun beanToJson(obj: Any) = gson.toJson(obj)

    fun <T> jsonToBean(str: String, typeOfSrc: Type): T = gson.fromJson(str, typeOfSrc)

    fun <T> jsonToBean(str: String, type: Class<T>): T = gson.fromJson(str, type)
}
