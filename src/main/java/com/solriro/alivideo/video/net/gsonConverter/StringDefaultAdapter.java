/*
 * Gson adapter that maps a missing element or an empty string to "" and otherwise returns the
 * element's string form; serializing wraps the value as a JSON string.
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
 * String 默认值 处理
 */
public class StringDefaultAdapter implements JsonSerializer<String>, JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (null != json) {
            try {
                if (TextUtils.isEmpty(json.getAsString())) {
                    return "";
                }
            } catch (Exception ignore) {
            }
        }
        // Non-string primitives come back as text: the number 12 becomes "12" and true becomes
        // "true".
        return json != null ? json.getAsString() : "";
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
