/*
 * Typed wrapper over one named private SharedPreferences file, shared per name through a static
 * cache of weak references. Strings, Integers, Booleans, Floats and Longs are stored natively;
 * every other type is written and read as a Gson JSON string under the same key. Writes go through
 * apply, so they are asynchronous.
 */
package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class Preference {
    private SharedPreferences preferences;
    private Gson gson = new Gson();
    /**
     * Cache keyed by preference name; weak references let an unused instance be garbage collected,
     * after which obtain builds a new one.
     */
    public static final HashMap<String, WeakReference<Preference>> hashMap = new HashMap<>();

    private Preference(Context context, String preferenceName) {
        this.preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    private SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * The context is used only when no live instance exists for the name; later calls with other
     * contexts reuse the cached wrapper.
     */
    public static Preference obtain(Context context, String preferenceName) {
        WeakReference<Preference> reference = hashMap.get(preferenceName);
        Preference preference = reference == null ? null : reference.get();
        if (preference == null) {
            preference = new Preference(context, preferenceName);
            reference = new WeakReference<>(preference);
            hashMap.put(preferenceName, reference);
        }
        return preference;
    }

    /**
     * 清除 Preference 单项item内容
     */
    public void clear(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * 清除 Preference 内容
     */
    public void clearAll() {
        getPreferences().edit().clear().apply();
    }


    /**
     * 从 Preference 获取内容
     */
    public <T> T get(String key, T defaultValue) {
        // The default value sets the type to read, so it must be non-null; getClass here runs
        // outside the try block.
        Class<?> type = defaultValue.getClass();
        T ret = defaultValue;

        try {
            Object value;
            // Native types are read raw from getAll, so a missing key gives null and falls back to
            // the default.
            if (type.equals(String.class) || type.equals(Integer.class) || type.equals(Boolean.class) || type.equals(Float.class) || type.equals(Long.class)) {
                value = getPreferences().getAll().get(key);
            } else {
                // Other types are parsed from the stored JSON string; an empty string or malformed
                // JSON yields null or an exception, and either one returns the default.
                value = gson.fromJson(getPreferences().getString(key, ""), type);
            }
            ret = value == null ? ret : (T) value;
        } catch (Exception ignored) {
            // Ignore
        }
        return ret;
    }

    /**
     * 保存数据到 Preference 中
     *
     * @param key   key
     * @param value value
     */
    public <T> void save(String key, T value) {
        // Value must be non-null; its runtime class picks the editor method, so an Integer is
        // stored as int and a custom object as JSON.
        Class<?> type = value.getClass();
        SharedPreferences.Editor editor = getPreferences().edit();

        if (type.equals(String.class)) {
            editor.putString(key, (String) value);
        } else if (type.equals(Integer.class)) {
            editor.putInt(key, (Integer) value);
        } else if (type.equals(Boolean.class)) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type.equals(Float.class)) {
            editor.putFloat(key, (Float) value);
        } else if (type.equals(Long.class)) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, gson.toJson(value, type));
        }
        editor.apply();
    }
}
