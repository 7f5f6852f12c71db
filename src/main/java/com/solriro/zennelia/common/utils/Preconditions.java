/*
 * Null-tolerant helpers for reading Gson JSON trees, in the manner of Kotlin's safe-call chains.
 * Every JSON getter first checks its input with checkJsonElement, so a missing key, a JSON null or
 * a value of the wrong kind gives null or false instead of an exception. The two-level getters go
 * down one object key, then a second key or an array index. The data and meta shortcuts fix those
 * keys. A few small helpers cover null lists, null numbers and default values.
 */
package com.solriro.zennelia.common.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 可以做一些 Kotlin 中的 ?.{...} 的工作
 */
public class Preconditions {

    /**
     * 判断JsonArray是否存在
     */
    public static boolean checkIsJsonArray(JsonObject jsonObject,String key){
        if (!checkJsonElement(jsonObject)) {
            return false;
        }
        JsonElement element = jsonObject.get(key);
        // The key must exist, must not hold JSON null and must be an array; a key holding an
        // object or a string gives false.
        return checkJsonElement(element) && element.isJsonArray();
    }

    /**
     * 判断JsonObject是否存在
     */
    public static boolean checkIsJsonObject(JsonObject jsonObject,String key){
        if (!checkJsonElement(jsonObject)) {
            return false;
        }
        JsonElement element = jsonObject.get(key);
        return checkJsonElement(element) && element.isJsonObject();
    }

    /**
     * 检查 JsonElement
     */
    public static boolean checkJsonElement(JsonElement element) {
        // Both Java null (the key is absent) and JsonNull (the key is present with a JSON null
        // value) count as missing.
        return element != null && !element.isJsonNull();
    }

    public static boolean equals(Number number1, Number number2) {
        // Two nulls are equal. Otherwise Number.equals is used, which also compares the boxed
        // type, so Integer 1 and Long 1 are not equal.
        return (number1 == null && number2 == null)
                || (number1 != null && number2 != null && number1.equals(number2));
    }

    @Nullable
    public static JsonArray getDataJsonArray(JsonObject jsonObject, String key) {
        // Reads the array at jsonObject[key].data; for key "result" it returns result.data when
        // that is an array, otherwise null.
        return getTargetJsonArray(jsonObject, key, "data");
    }

    @Nullable
    public static JsonObject getDataJsonObject(JsonObject jsonObject, String key) {
        return getTargetJsonObject(jsonObject, key, "data");
    }

    public static int getSafeSize(List list) {
        // A null list counts as empty, so callers can loop to this size without their own null
        // check.
        return list == null ? 0 : list.size();
    }

    @Nullable
    public static JsonArray getJsonArray(JsonObject jsonObject, String key) {
        if (!checkJsonElement(jsonObject)) {
            return null;
        }
        JsonElement element = jsonObject.get(key);
        // The cast is reached only after the element is checked as a non-null JSON array.
        if (checkJsonElement(element) && element.isJsonArray()) {
            return (JsonArray) element;
        }
        return null;
    }

    @Nullable
    public static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (!checkJsonElement(jsonObject)) {
            return null;
        }
        JsonElement jsonElement = jsonObject.get(key);
        if (checkJsonElement(jsonElement) && jsonElement.isJsonObject()) {
            return (JsonObject) jsonElement;
        }
        return null;
    }

    @Nullable
    public static JsonElement getJsonElement(JsonObject jsonObject, String key) {
        if (!checkJsonElement(jsonObject)) {
            return null;
        }
        JsonElement jsonElement = jsonObject.get(key);
        // Unlike the typed getters, any non-null kind is returned here, including primitives such
        // as strings and numbers.
        if (checkJsonElement(jsonElement)) {
            return jsonElement;
        }
        return null;
    }

    @Nullable
    public static JsonObject getMetaLayoutsJsonObject(JsonObject jsonObject) {
        // Returns the first object in meta.layouts; when meta is absent, getJsonObject gives null
        // and the next call returns null for that input.
        return getTargetJsonObjectFromArray(getJsonObject(jsonObject, "meta"), "layouts", 0);
    }

    public static <T> T NullCheck(T obj, T defaultValue) {
        // The default is used only when obj is null, not for empty or zero values.
        return obj == null ? defaultValue : obj;
    }

    /**
     * 获取 JsonArray 中指定 index 的 JsonObject
     */
    @Nullable
    public static JsonObject getTargetJsonObjectFromArray(JsonObject jsonObject, String firstKey, int index) {
        if (!checkJsonElement(jsonObject)) {
            return null;
        }

        JsonElement firstJsonElement = jsonObject.get(firstKey);
        if (checkJsonElement(firstJsonElement) && firstJsonElement.isJsonArray()) {
            JsonArray jsonArray = (JsonArray) firstJsonElement;
            JsonElement secondJsonElement = null;
            // Bounds check so that an index past the end, such as index 0 on an empty array,
            // leaves the element null instead of throwing.
            if (jsonArray.size() > index) {
                secondJsonElement = jsonArray.get(index);
            }
            // The entry at the index must itself be an object; a string or number entry also gives
            // null.
            if (checkJsonElement(secondJsonElement) && secondJsonElement.isJsonObject()) {
                return (JsonObject) secondJsonElement;
            }
        }
        return null;
    }

    /**
     * 获取 JsonObject 中的指定 JsonObject
     */
    @Nullable
    public static JsonObject getTargetJsonObject(JsonObject jsonObject, String firstKey, String secondKey) {
        if (!checkJsonElement(jsonObject)) {
            return null;
        }

        JsonElement firstJsonElement = jsonObject.get(firstKey);
        // The first key must hold an object; if it holds an array or a primitive, the second key
        // is never looked up.
        if (checkJsonElement(firstJsonElement) && firstJsonElement.isJsonObject()) {
            JsonObject firstJsonObject = (JsonObject) firstJsonElement;
            JsonElement secondJsonElement = firstJsonObject.get(secondKey);
            if (checkJsonElement(secondJsonElement) && secondJsonElement.isJsonObject()) {
                return (JsonObject) secondJsonElement;
            }
        }
        return null;
    }

    /**
     * 获取 JsonObject 中的指定 JsonArray
     */
    @Nullable
    public static JsonArray getTargetJsonArray(JsonObject jsonObject, String firstKey, String secondKey) {
        if (!checkJsonElement(jsonObject)) {
            return null;
        }

        JsonElement firstJsonElement = jsonObject.get(firstKey);
        if (checkJsonElement(firstJsonElement) && firstJsonElement.isJsonObject()) {
            JsonObject firstJsonObject = (JsonObject) firstJsonElement;
            JsonElement secondJsonElement = firstJsonObject.get(secondKey);
            if (checkJsonElement(secondJsonElement) && secondJsonElement.isJsonArray()) {
                return (JsonArray) secondJsonElement;
            }
        }
        return null;
    }
}
