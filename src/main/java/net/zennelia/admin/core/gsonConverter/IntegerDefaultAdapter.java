/*
 * Gson adapter for Integer that treats an empty string as 0 and parses everything else. Unparsable
 * text is reported as JsonSyntaxException, and serialization writes a plain JSON number.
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

public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            //解析int 的时候先判断是否是空字符串，是的话就为0
            if (null != json && TextUtils.isEmpty(json.getAsString())) {
                return 0;
            }
        } catch (Exception ignore) {
            //非基本类型调用getAsString会抛异常，交给下面的转换处理
        }
        try {
            // For a string primitive, getAsInt parses the text, so "42" gives 42, while "4.2" or "
            // " throws NumberFormatException. That exception is rethrown below as
            // JsonSyntaxException, so Gson reports it as a syntax error.
            return null == json ? 0 : json.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
