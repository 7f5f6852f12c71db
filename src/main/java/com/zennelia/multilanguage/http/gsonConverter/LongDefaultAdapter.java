/*
 * Gson adapter for Long with the same rules as the other numeric adapters here: an empty string or
 * a Java null reads as 0, other text goes through getAsLong, and parse failures become
 * JsonSyntaxException. Values are written as JSON numbers.
 */
package com.zennelia.multilanguage.http.gsonConverter;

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

public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            if (json!=null&&TextUtils.isEmpty(json.getAsString())){
                return (long)0;
            }
        } catch (Exception ignore) {

        }
        try {

            // The int literal 0 widens to long, and a quoted "9223372036854775808" overflows long
            // parsing and is rethrown as JsonSyntaxException.
            return json==null?0 : json.getAsLong();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
