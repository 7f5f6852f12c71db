/*
 * Gson adapter that maps a missing element, JSON null or an empty string to 0.0 and parses every
 * other value with getAsDouble, so a quoted "12.5" also reads as 12.5.
 */
package com.solriro.alivideo.video.net.gsonConverter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class DoubleDefaultAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    public DoubleDefaultAdapter() {
    }

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json != null) {
            // getAsString throws for JSON null and for objects; the catch lets those cases fall
            // through to the checks below instead of failing here.
            try {
                // 空字符串按默认值处理
                if (TextUtils.isEmpty(json.getAsString())) {
                    return 0.0;
                }
            } catch (Exception ignore) {
            }
        }
        try {
            // 默认值
            return (json == null || json.isJsonNull()) ? 0.0 : json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
