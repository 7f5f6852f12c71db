/*
 * Gson adapter for Double that maps an empty string to 0.0 and parses other values. Parse failures
 * are rewrapped as JsonSyntaxException, and doubles are written as plain decimal strings.
 */
package net.zennelia.admin.core.gsonConverter;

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
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            if (null != json && TextUtils.isEmpty(json.getAsString())) {
                // Only "" is caught here; a blank " " is not empty, so it fails in the parse
                // below.
                return 0.0;
            }
        } catch (Exception ignore) {
            //非基本类型调用getAsString会抛异常，交给下面的转换处理
        }
        try {
            //返回null,默认值是0;
            return null == json ? 0.0 : json.getAsDouble();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // The output is a JSON string, not a number. For example, 1.0E10 goes through
        // BigDecimal.valueOf and toPlainString and comes out as "10000000000", with no exponent
        // notation.
        return new JsonPrimitive(BigDecimal.valueOf(src).toPlainString());
    }
}
