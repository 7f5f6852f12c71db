// Stands in for the backend's JSON replies: the envelope of net.zennelia.lib.core.bean.Response and small helpers.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Json {
    public static final Gson GSON = new Gson();

    private Json() {
    }

    /**
     * {"err": 0, "msg": "Done"}; a route adds the fields of its response bean. Screens toast the msg
     * of a save, so it says that the request was done.
     */
    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("err", 0);
        reply.addProperty("msg", "Done");
        return reply;
    }

    public static JsonObject failure(int err, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err", err);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** Copies of the rows, so a reply never shares objects with the store. */
    public static JsonArray array(Iterable<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }

    /** A copy of the named fields that the row has. */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                picked.add(field, row.get(field).deepCopy());
            }
        }
        return picked;
    }

    /** A parameter that carries a JSON array, such as ["category","color"]; null when it is not one. */
    public static JsonArray parseArray(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonArray() ? element.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String string(JsonObject row, String field, String fallback) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    public static long number(JsonObject row, String field, long fallback) {
        JsonElement value = row.get(field);
        if (value == null || value.isJsonNull()) {
            return fallback;
        }
        try {
            return value.getAsLong();
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
