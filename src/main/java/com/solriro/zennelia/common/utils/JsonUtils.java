/*
 * Converts between Java objects, maps, Gson trees and org.json values. Gson-based methods go
 * through getGson, which lazily creates one instance per thread from GsonFactory. mapToBean,
 * objectToJson and string2JSONObject catch failures, print them and return null, while the
 * fromJson and toJson overloads let Gson exceptions propagate. object2Json, wrap, map2Json and
 * collection2Json recurse together to build JSONArray and JSONObject trees, with wrap choosing how
 * each element is represented.
 */
package com.solriro.zennelia.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 使用Gson解析转换
 */

public class JsonUtils {
    /**
     * Each thread's first getGson call runs initialValue; later calls on that thread reuse its
     * instance, so no instance is shared across threads.
     */
    private static ThreadLocal<Gson> gsonThreadLocal = new ThreadLocal<Gson>() {
        protected Gson initialValue() {
            return GsonFactory.createGson();
        }
    };


    /**
     * map转换为Bean对象
     */
    public static <T> T mapToBean(Map<String, String> map, Class<T> clz) {
        // Goes through a JSON string, so map values must be text Gson can convert into the bean's
        // field types; any failure prints and returns null.
        String json = objectToJson(map);
        try {
            return getGson().fromJson(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T clearFiledOfData(JsonObject jsonObject, Class<T> clz) {
        // Requires the "data" member to be a JSON object; Gson's getAsJsonObject throws
        // ClassCastException for any other element type.
        return getGson().fromJson(jsonObject.getAsJsonObject("data"), clz);
    }

    public static JsonElement clearFiledOfData(JsonObject jsonObject) {
        // Returns the raw "data" element whatever its type, or null when the member is absent.
        return jsonObject.get("data");
    }


    /**
     * 对象转换为json字符串
     */
    public static <T> String objectToJson(T object) {
        String json;
        try {
            json = getGson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    public static Map<String, String> bean2Map(Object obj) {
        // Example: an object serialized as {"a":1,"b":[2]} gives a to "1" and b to "[2]". The top
        // level must be a JSON object, since getAsJsonObject throws IllegalStateException
        // otherwise.
        String json = toJson(obj);
        // Primitive values keep their JSON text as a String; arrays and objects become JSON strings.
        JsonElement tree = fromJson(json, JsonElement.class);
        if (tree == null || tree.isJsonNull()) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : tree.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            result.put(entry.getKey(), value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return result;
    }

    public static JSONArray object2Json(Object primitiveData) throws JSONException {
        // Only arrays are accepted, primitive arrays included, because java.lang.reflect.Array
        // reads them; e.g. int[]{1,2} becomes [1,2] with each int boxed to Integer by Array.get.
        if (!primitiveData.getClass().isArray()) {
            throw new JSONException("Not a primitive data: " + primitiveData.getClass());
        }
        final int length = Array.getLength(primitiveData);
        JSONArray result = new JSONArray();
        for (int i = 0; i < length; ++i) {
            result.put(wrap(Array.get(primitiveData, i)));
        }
        return result;
    }

    /**
     * Null stays null; org.json values pass through; collections, arrays and maps recurse; boxed
     * primitives and strings are kept; other java.* classes become their toString; any other
     * object, or any exception while converting, gives null.
     */
    private static Object wrap(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof JSONArray || o instanceof JSONObject) {
            return o;
        }
        try {
            if (o instanceof Collection) {
                return collection2Json((Collection<?>) o);
            } else if (o.getClass().isArray()) {
                return object2Json(o);
            } else if (o instanceof Map) {
                return map2Json((Map<?, ?>) o);
            } else if (o instanceof Boolean ||
                    o instanceof Byte ||
                    o instanceof Character ||
                    o instanceof Double ||
                    o instanceof Float ||
                    o instanceof Integer ||
                    o instanceof Long ||
                    o instanceof Short ||
                    o instanceof String) {
                return o;
            } else if (o.getClass().getPackage().getName().startsWith("java.")) {
                return o.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 字符串转换为JSONObject对象
     */
    public static JSONObject string2JSONObject(String str) {
        JSONObject result;
        try {
            // A top-level value that is not an object, such as an array or number, fails the cast
            // and is returned as null.
            result = (JSONObject) new JSONTokener(str).nextValue();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static JSONObject map2Json(Map<?, ?> o) {
        JSONObject result = new JSONObject();
        for (Map.Entry<?, ?> entry : o.entrySet()) {
            // Keys must be Strings, or the cast throws ClassCastException, and non-null; when put
            // rejects a value the exception is printed and that key is left out.
            String key = (String) entry.getKey();
            Objects.requireNonNull(key, "key == null");
            try {
                result.put(key, wrap(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static JSONArray collection2Json(Collection<?> o) {
        JSONArray jsonArray = new JSONArray();
        // A null collection yields an empty array.
        if (o != null) {
            for (Object object : o) {
                jsonArray.put(wrap(object));
            }
        }
        return jsonArray;
    }

    /**
     * 返回当前线程的Gson实例
     */
    public static Gson getGson() {
        return gsonThreadLocal.get();
    }

    /**
     * json字符串转换为对象
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        // These overloads do not catch exceptions, so malformed JSON reaches the caller as a Gson
        // exception.
        return getGson().fromJson(json, clz);
    }

    /**
     * json转换为对象
     */
    public static <T> T fromJson(JsonElement json, Class<T> clz) {
        return getGson().fromJson(json, clz);
    }

    /**
     * json字符串转换为对象
     */
    public static <T> T fromJson(String json, Type clz) {
        return getGson().fromJson(json, clz);
    }

    /**
     * json转换为对象
     */
    public static <T> T fromJson(JsonElement json, Type clz) {
        return getGson().fromJson(json, clz);
    }


    /**
     * 对象转换为json字符串
     */
    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static String toJson(Object object, Type clz) {
        // The Type keeps generic information, e.g. a TypeToken for a List of beans, that the
        // runtime class of the object would lose.
        return getGson().toJson(object, clz);
    }
}
