/*
 * Gson adapter that maps a missing element, JSON null or an empty string to 0 and parses
 * everything else with getAsInt, so a quoted "42" reads as 42.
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

/**
 * DESC：
 * 整型默认值处理
 */
public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (null != json) {
            // Guarded because getAsString throws for JSON null; swallowing that sends JSON null on
            // to the 0 default below.
            try {
                // 空字符串按默认值处理
                if (TextUtils.isEmpty(json.getAsString())) {
                    return 0;
                }
            } catch (Exception ignore) {
            }
        }
        try {
            // 默认值
            return (json == null || json.isJsonNull()) ? 0 : json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
