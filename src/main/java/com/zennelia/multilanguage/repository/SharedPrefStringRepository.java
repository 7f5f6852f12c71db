package com.zennelia.multilanguage.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地词库：每种语言的词条以 JSON 保存在一个 SharedPreferences 项中
 * The strings of a language are read from the preferences once and then kept in memory; every
 * change is written back at once.
 */
public class SharedPrefStringRepository implements StringRepository {

    private static final String PREFERENCE_NAME = "multilanguage_strings";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private final Map<String, Map<String, String>> strings = new LinkedHashMap<>();

    public SharedPrefStringRepository(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized String getString(@NonNull String language, @NonNull String key) {
        Map<String, String> map = load(language);
        // Like MemoryStringRepository, a missing key falls back to the key itself.
        return map.containsKey(key) ? map.get(key) : key;
    }

    @Override
    public synchronized Map<String, String> getStrings(@NonNull String language) {
        // A copy, so edits to the result leave the stored strings unchanged.
        return new LinkedHashMap<>(load(language));
    }

    @Override
    public synchronized void setString(@NonNull String language, @NonNull String key, @NonNull String value) {
        Map<String, String> map = load(language);
        map.put(key, value);
        save(language, map);
    }

    @Override
    public synchronized void setStrings(@NonNull String language, @NonNull Map<String, String> value) {
        Map<String, String> map = new LinkedHashMap<>(value);
        strings.put(language, map);
        save(language, map);
    }

    private Map<String, String> load(String language) {
        Map<String, String> map = strings.get(language);
        if (map == null) {
            map = new LinkedHashMap<>();
            String json = preferences.getString(language, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    Map<String, String> saved = gson.fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
                    }.getType());
                    if (saved != null) {
                        map.putAll(saved);
                    }
                } catch (Exception e) {
                    // A damaged entry reads as no strings; the next download replaces it.
                    e.printStackTrace();
                }
            }
            strings.put(language, map);
        }
        return map;
    }

    private void save(String language, Map<String, String> map) {
        preferences.edit().putString(language, gson.toJson(map)).apply();
    }
}
