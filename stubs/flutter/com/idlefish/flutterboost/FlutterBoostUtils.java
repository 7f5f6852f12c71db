// Stand-in for FlutterBoost's FlutterBoostUtils.
package com.idlefish.flutterboost;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostUtils {

    public static FlutterBoostPlugin getPlugin(FlutterEngine engine) {
        if (engine == null) {
            return null;
        }
        return (FlutterBoostPlugin) engine.getPlugins().get(FlutterBoostPlugin.class);
    }

    public static String createUniqueId(String url) {
        return UUID.randomUUID().toString() + "_" + url;
    }

    /**
     * Nested bundles become nested maps; null gives an empty map.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value instanceof Bundle ? bundleToMap((Bundle) value) : value);
        }
        return map;
    }
}
