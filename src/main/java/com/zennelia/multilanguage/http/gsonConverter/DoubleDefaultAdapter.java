/*
 * Gson adapter for Double that reads an empty JSON string or a Java null as 0.0 and turns
 * unparsable text into JsonSyntaxException. It writes values as decimal strings without exponent
 * notation, not as JSON numbers.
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
import java.math.BigDecimal;

public class DoubleDefaultAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            if (json != null&&TextUtils.isEmpty(json.getAsString())) {
                return (double) 0;
            }
        } catch (Exception ignore) {
        }
        try {
            // "3.5" parses to 3.5, while "abc" makes getAsDouble throw NumberFormatException,
            // which is wrapped below.
            return json==null?0.00 : json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // BigDecimal.valueOf goes through Double.toString, and toPlainString drops the exponent,
        // so 1.0E7 is written as the JSON string "10000000".
        BigDecimal bigDecimal = BigDecimal.valueOf(src);
        String plainString = bigDecimal.toPlainString();
        return new JsonPrimitive(plainString);
    }
}
