/*
 * In-memory StringRepository that keeps one key-to-value map per language, in insertion order.
 * Lookups fall back to the key itself; reads return copies, while whole-map writes keep the
 * caller's own map.
 */
package com.zennelia.multilanguage.repository;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryStringRepository implements StringRepository {

    private Map<String, Map<String, String>> strings = new LinkedHashMap<>();

    @Override
    public String getString(@NonNull String language, @NonNull String key) {
        if (strings.containsKey(language) && strings.get(language).containsKey(key)) {
            return strings.get(language).get(key);
        }

        // A missing language or key returns the key, so getString("en", "hello") with no entry
        // yields "hello".
        return key;
    }

    @Override
    public Map<String, String> getStrings(@NonNull String language) {
        if (!strings.containsKey(language)) {
            return new LinkedHashMap<>();
        }
        try {
            // Returning a copy keeps callers' edits out of the stored map.
            return new LinkedHashMap<>(strings.get(language));
        }catch (Exception e){
            return new LinkedHashMap<>();
        }
    }

    @Override
    public void setString(@NonNull String language, @NonNull String key, @NonNull String value) {
        if (!strings.containsKey(language)) {
            strings.put(language, new LinkedHashMap<>());
        }

        strings.get(language).put(key, value);
    }

    @Override
    public void setStrings(@NonNull String language, @NonNull Map<String, String> value) {
        // Replaces any earlier map for this language with the given map itself, so later setString
        // calls write into that same map.
        strings.put(language, value);
    }
}
