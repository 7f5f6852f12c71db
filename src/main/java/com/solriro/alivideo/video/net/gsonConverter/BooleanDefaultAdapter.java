/*
 * Gson adapter that reads a Boolean leniently: the string true or the number 1 gives true. Any
 * other value, or any exception thrown while reading, gives false. Serializing writes a plain JSON
 * boolean.
 */
package com.solriro.alivideo.video.net.gsonConverter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * DESC：
 * Boolean 默认值处理
 */
public class BooleanDefaultAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonPrimitive jsonPrimitive = json.getAsJsonPrimitive();
        try {
            if (!jsonPrimitive.getAsString().equals(json.getAsString())) {
                return Boolean.FALSE;
            }
            // Case sensitive: a JSON true (its string form is "true") passes here, but "TRUE" goes
            // on and ends as false.
            if ("true".equals(json.getAsString())) {
                return Boolean.TRUE;
            }
            // 数字 1 视为 true
            if (TextUtils.isDigitsOnly(json.getAsString())) {
                // For example, "1" and "01" give true and "2" gives false. "-1" is not digits
                // only, so it skips to false, and a digit string too long for an int throws, so
                // the catch returns false.
                return json.getAsInt() == 1;
            }
            return Boolean.FALSE;
        } catch (Exception ignore) {
            return Boolean.FALSE;
        }
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
