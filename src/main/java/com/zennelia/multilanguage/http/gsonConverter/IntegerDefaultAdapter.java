/*
 * Gson adapter for Integer that reads an empty JSON string or a Java null as 0 and writes values
 * as JSON numbers. Other input goes through getAsInt, and a NumberFormatException from it becomes
 * JsonSyntaxException.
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

public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT,
                               JsonDeserializationContext context) throws JsonParseException {
        try {
            // Elements whose getAsString throws are caught below and still go on to getAsInt.
            if (json != null && TextUtils.isEmpty(json.getAsString())) {
                return 0;
            }
        } catch (Exception ignore) {
        }
        try {

            // A quoted "42" parses to 42, but a quoted "4.2" or "abc" fails integer parsing and is
            // reported as bad JSON.
            return json==null?0 : json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
