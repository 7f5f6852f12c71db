/*
 * Gson adapter that reads Double fields leniently and writes them as plain JSON numbers. An empty
 * string, JSON null or a missing element becomes 0.0. Numeric strings are parsed, and unparseable
 * text becomes a JsonSyntaxException.
 */
package com.solriro.zennelia.pay.domain.gsonConverter;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class DoubleDefaultAdapter implements JsonSerializer<Double>,
        JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) throws JsonParseException {
        try {
            // 空字符串按0处理
            if (json != null && TextUtils.isEmpty(json.getAsString())) {
                return 0.0d;
            }
        } catch (Exception e) {
        }

        try {
            if (json == null || json.isJsonNull()) {
                return 0.0d;
            } else {
                // For example, "12.5" and 12.5 both give 12.5, while "abc" throws
                // NumberFormatException, which is rewrapped below.
                return json.getAsDouble();
            }
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
