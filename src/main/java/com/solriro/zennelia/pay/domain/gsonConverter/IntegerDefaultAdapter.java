/*
 * Gson adapter that reads Integer fields leniently and writes them as JSON numbers. An empty
 * string, JSON null or a missing element becomes 0. Anything else goes through getAsInt, and a
 * NumberFormatException becomes a JsonSyntaxException.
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

public class IntegerDefaultAdapter implements JsonSerializer<Integer>,
        JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
        try {
            // 空字符串按0处理
            if (json != null && TextUtils.isEmpty(json.getAsString())) {
                return 0;
            }
        } catch (Exception e) {
        }
        try {
            if (json == null || json.isJsonNull()) {
                return 0;
            } else {
                // A JSON number 3.7 truncates to 3, but the string "3.7" is parsed with integer
                // parsing and fails, giving JsonSyntaxException.
                return json.getAsInt();
            }
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
