package net.zennelia.admin.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.gsonConverter.GsonFactory;
import com.solriro.zennelia.common.gsonConverter.GsonFactoryKotlin;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.core.gsonConverter.BigDecimalDefaultAdapter;
import net.zennelia.admin.core.gsonConverter.DoubleDefaultAdapter;
import net.zennelia.admin.core.gsonConverter.IntegerDefaultAdapter;
import net.zennelia.admin.core.gsonConverter.LongDefaultAdapter;
import net.zennelia.admin.core.gsonConverter.StringDefaultAdapter;

import org.json.JSONArray;

public class GsonUtils {

    /**
     * Adapters are registered for boxed and primitive types separately because Gson looks them up
     * by exact type. HTML escaping is off, so '<', '>' and '&' are written as they are. Maps with
     * object keys are written as arrays of key-value pairs.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
            .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
            .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(Long.class, new LongDefaultAdapter())
            .registerTypeAdapter(long.class, new LongDefaultAdapter())
            .registerTypeAdapter(String.class, new StringDefaultAdapter())
            .registerTypeAdapter(BigDecimal.class, new BigDecimalDefaultAdapter())
            .enableComplexMapKeySerialization()
            .disableHtmlEscaping()
            .create();

    private GsonUtils() {
    }

    /**
     * INSTANCE is built when Holder is first initialized, which happens on the first getInstance
     * call.
     */
    public static class Holder {
        private static final GsonUtils INSTANCE = new GsonUtils();

        private Holder() {
        }
    }

    public static GsonUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Object to json
     *
     * @param bean
     * @return
     */
    public String beanToJson(Object bean) {
        return gson.toJson(bean);
    }


    //需要传入类型的方法，如 对象中包含泛型
    public String beanToJson(Object bean, Type type) {
        return gson.toJson(bean, type);
    }


    /**
     * JsonString to Object
     *
     * @param json  Json
     * @param clazz Clazz
     * @param <T>
     * @return
     */
    public <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public <T> T jsonToBean(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Object to JsonArray
     *
     * @param bean
     * @param <T>
     * @return
     */
    public <T> JsonArray beanToJsonArray(T bean) {
        // Returns null when the serialized form is not an array, e.g. for an object or a null
        // bean.
        String json = beanToJson(bean);
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(json);
        if (jsonElement.isJsonArray()) {
            return jsonElement.getAsJsonArray();
        }
        return null;
    }

    public <T> JsonArray beanToJsonArray(T bean, Type type) {
        String json = beanToJson(bean, type);
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(json);
        if (jsonElement.isJsonArray()) {
            return jsonElement.getAsJsonArray();
        }
        return null;
    }

    /**
     * Object to JsonObject
     *
     * @param bean
     * @param <T>
     * @return
     */
    public <T> JsonObject beanToJsonObject(T bean) {
        // Returns null when the serialized form is not a JSON object.
        String json = beanToJson(bean);
        JsonParser jsonParser = new JsonParser();
        JsonElement jsonElement = jsonParser.parse(json);
        if (jsonElement.isJsonObject()) {
            return jsonElement.getAsJsonObject();
        }
        return null;
    }



    /**
     * json -> array<Bean>
     *
     * @param jsonString json串
     * @param cls        类型
     * @param <T>
     * @return
     */
    public <T> List<T> json2ObList(String jsonString, Class<T> cls) {
        // Each element is read back as its string form and parsed on its own with this Gson. Any
        // failure, such as malformed JSON, returns null rather than a partial or empty list.
        List<T> list = new ArrayList<T>();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getString(i), cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;

    }

    //kotlin
    public HashMap<String, Object> object2HashMapKotlin(Object obj) {

        // Serializes with this instance's adapters, then reads the text back with the Gson from
        // GsonFactoryKotlin, so map values follow that Gson's handling.
        String jsonStr = GsonUtils.getInstance().beanToJson(obj);
        Gson gson = GsonFactoryKotlin.Companion.createGsonMapTypeOriginal();
        return gson.fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    //java
    public Map<String, Object> object2MapJava(Object obj) {

        // Same round trip as object2HashMapKotlin, but read back with the Gson from GsonFactory.
        String jsonStr = GsonUtils.getInstance().beanToJson(obj);
        Gson gson = GsonFactory.createGsonMapTypeOriginal();
        return gson.fromJson(jsonStr, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
