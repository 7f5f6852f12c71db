/*
 * Stores values in a named private SharedPreferences file, writing String, Integer, Boolean, Float
 * and Long natively and any other type as Gson JSON text. Instances come only from obtain, which
 * keeps one live instance per file name in a static map of weak references, so repeated calls
 * share an instance while it is still reachable.
 */
package net.zennelia.admin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 轻量存储
 */
public class Preference {

    /**
     * Keyed by file name; entries hold weak references, so a cached instance can be collected, and
     * obtain then builds a fresh one.
     */
    public static final HashMap<String, WeakReference<Preference>> hashMap = new HashMap<>();
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    private Preference(Context context, String name) {
        // The context is used only here and is not kept.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public static Preference obtain(Context context, String name) {
        WeakReference<Preference> weakReference = hashMap.get(name);
        Preference value = weakReference == null ? null : weakReference.get();
        if (value == null) {
            value = new Preference(context, name);
            weakReference = new WeakReference<>(value);
            hashMap.put(name, weakReference);
        }
        return value;
    }


    public void clear(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public void clearAll() {
        getPreferences().edit().clear().apply();
    }

    /**
     * defaultValue must not be null: its runtime class, read before the try block, decides between
     * a raw read and JSON parsing.
     */
    public <T> T get(String key, T defaultValue) {
        @SuppressWarnings("unchecked")
        Class<T> valueClass = (Class<T>) defaultValue.getClass();
        try {
            Object any;
            //基本类型
            if (valueClass.equals(String.class) || valueClass.equals(Integer.class) || valueClass.equals(Boolean.class) || valueClass.equals(Float.class) || valueClass.equals(Long.class)) {
                Map<String, ?> all = getPreferences().getAll();
                any = all.get(key);
            } else {
                // A missing key yields an empty string, which Gson parses to null, so the default
                // is returned; parse errors are swallowed by the catch with the same result.
                any = gson.fromJson(getPreferences().getString(key, ""), valueClass);
            }
            if (any != null) {
                //noinspection unchecked
                return (T) any;
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public <T> void save(String key, T data) {
        @SuppressWarnings("unchecked")
        Class<T> valueClass = (Class<T>) data.getClass();
        SharedPreferences.Editor editor = getPreferences().edit();
        if (valueClass.equals(String.class)) {
            editor.putString(key, (String) data);
        } else if (valueClass.equals(Integer.class)) {
            editor.putInt(key, (Integer) data);
        } else if (valueClass.equals(Boolean.class)) {
            editor.putBoolean(key, (Boolean) data);
        } else if (valueClass.equals(Float.class)) {
            editor.putFloat(key, (Float) data);
        } else if (valueClass.equals(Long.class)) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, gson.toJson(data, valueClass));
        }
        // apply writes asynchronously and reports no failure to the caller.
        editor.apply();
    }


}
