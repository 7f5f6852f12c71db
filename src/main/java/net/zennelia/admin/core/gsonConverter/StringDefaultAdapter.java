/*
 * Gson adapter for String that never yields null. Only a non-empty primitive is returned as text;
 * anything else becomes the empty string.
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

import java.lang.reflect.Type;

public class StringDefaultAdapter implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        try {
            // Numbers and booleans are primitives too, so 5 reads as "5" and true reads as "true".
            // Objects, arrays and JSON null fall through to "".
            if (null != json && json.isJsonPrimitive()
                    && !TextUtils.isEmpty(json.getAsString())) {
                return json.getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
