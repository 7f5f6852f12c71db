/*
 * Gson adapter for BigDecimal that reads an empty JSON string as zero rather than failing, and
 * writes values as plain JSON numbers. Deserializing checks for empty text first, then hands the
 * element to Gson's numeric conversion.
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

public class BigDecimalDefaultAdapter implements JsonSerializer<BigDecimal>, JsonDeserializer<BigDecimal> {
    public BigDecimalDefaultAdapter() {
    }
    @Override
    public BigDecimal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // An element without a string form makes getAsString throw; the catch swallows that,
            // so the element still reaches the numeric conversion below.
            if (json != null && TextUtils.isEmpty(json.getAsString())) {
                return BigDecimal.ZERO;
            }
        } catch (Exception ignore) {
        }
        try {
            // A Java null also gives zero; "12.50" gives 12.50, while "abc" throws
            // NumberFormatException, which is rethrown as JsonSyntaxException.
            return json==null?BigDecimal.ZERO : json.getAsBigDecimal();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
