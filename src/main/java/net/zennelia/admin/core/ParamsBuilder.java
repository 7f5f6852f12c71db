/*
 * Collects request parameters in one mutable map, which the constructor pre-fills with the stored
 * user key, a millisecond timestamp, version, language and platform fields. Callers chain put,
 * append and remove calls, then take the map from build or buildObject. A repeated key overwrites
 * the earlier value. Scalar and JSON values are stored as strings, while the list overloads store
 * the list objects themselves.
 */
package net.zennelia.admin.core;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ParamsBuilder {
    private Map<String, Object> params;

    /**
     * The key entry is added only when a user key is stored. api_time is read here, so a builder
     * kept around carries the time it was created, not the time it is sent.
     */
    public ParamsBuilder() {
        this.params = new HashMap<>();
        String userKey = DataManager.getInstance().getUserKey();
        if (!TextUtils.isEmpty(userKey)) {
            params.put("key", userKey);
        }
        params.put("api_time", String.valueOf(System.currentTimeMillis()));//API请求时间戳
        params.put("api_version", "1.0");
        params.put("app_version", "2.65.8");
        params.put("lang", LanguageHelper.INSTANCE.getLanguage());
        params.put("app_pid", "91");//android(91)
    }

    /**
     * Copies each top-level member through put(String, JsonElement), so nested objects and arrays
     * arrive as their JSON text.
     */
    public ParamsBuilder append(JsonObject jsonObject) {
        Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();//所有的值
        Iterator<Map.Entry<String, JsonElement>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            this.put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Hands out the backing map itself rather than a copy, so later calls on this builder still
     * change what the caller holds.
     */
    public Map<String, String> build() {
        return (HashMap) params;
    }

    public Map<String, Object> buildObject() {
        return params;
    }


    public ParamsBuilder remove(@NotNull String key) {
        params.remove(key);
        return this;
    }

    public ParamsBuilder put(String key, String v) {
        params.put(key, v);
        return this;
    }

    public ParamsBuilder put(String key, long v) {
        params.put(key, String.valueOf(v));
        return this;
    }

    public ParamsBuilder put(String key, int v) {
        params.put(key, String.valueOf(v));
        return this;
    }

    public ParamsBuilder put(String key, double v) {
        params.put(key, String.valueOf(v));
        return this;
    }

    public ParamsBuilder put(String key, List<String> value) {
        params.put(key, value);
        return this;
    }

    public ParamsBuilder putListMap(String key, List<Map<String, String>> value) {
        params.put(key, value);
        return this;
    }

    /**
     * A Java null is skipped. A primitive such as 3 becomes "3", and a string member loses its
     * quotes. An object like {"a":1} is stored as that JSON text, and JsonNull as the text null.
     */
    public ParamsBuilder put(String key, JsonElement value) {
        if (value != null) {
            if (value.isJsonPrimitive()) {
                put(key, value.getAsString());
            } else {
                put(key, value.toString());
            }
        }
        return this;
    }


    public ParamsBuilder putAll(Map<String, String> ps) {
        params.putAll(ps);
        return this;
    }


    /**
     * Unlike putAll, a null map is ignored instead of being passed to HashMap.putAll.
     */
    public ParamsBuilder append(Map<String, String> map) {
        if (null != map)
            params.putAll(map);
        return this;
    }

}
