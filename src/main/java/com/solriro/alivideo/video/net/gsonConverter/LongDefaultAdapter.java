/*
 * Gson adapter that maps a missing element, JSON null or an empty string to 0L and parses
 * everything else with getAsLong, so a quoted "9000000000" reads as a long.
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

public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (null != json) {
            // getAsString throws for JSON null; catching it lets JSON null reach the 0 default
            // below.
            try {
                // 空字符串按默认值处理
                if (TextUtils.isEmpty(json.getAsString())) {
                    return 0L;
                }
            } catch (Exception ignore) {
            }
        }
        try {
            // 兼容默认值
            return (json == null || json.isJsonNull()) ? 0 : json.getAsLong();
        } catch (NumberFormatException e) {
            // Bad numeric text such as "12a" surfaces as JsonSyntaxException rather than a raw
            // NumberFormatException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
