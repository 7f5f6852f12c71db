// Stand-in for the data center of the app's Dart code on the main engine (FlutterBoost's): it fetches the company's objects and hands them to the app.
package io.flutter.embedding.engine.dart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * At its start (start()) it hands the app the texts of the app's language. When the app enters
 * its home page after a login (trigger "staff_enter_home_page") it downloads every object, and on
 * "runTaskByKey" with taskType "download" the one named by taskKey ("plugin_array" …); each
 * reaches the app's dataSync handler as a Dart call whose argument is {"data": object}. As the
 * Dart side, it asks the app for the base URL, the company login and its language on the system
 * channel ("getBaseUrl", "userData", "appData"'s language_key) and reads the objects, the texts
 * of that language among them ("language_object"), from the backend's "flutter/data_center". The
 * download runs on the main thread, so the objects are in place when the app's call is answered.
 * The user settings that the app saves on the dataSync channel go up to
 * "flutter/data_center_save", so the next download brings them back. On the trigger
 * "staff_logout" each object of the company and staff handed over (all but the countries, web
 * addresses and texts) goes to the app again empty (an empty list or map), so no plugin, right or
 * setting of the staff stays. Other calls on these channels get notImplemented, as before.
 */
public final class DartDataCenter {
    private static final String TRIGGER = "com.solriro.flutter/trigger";
    private static final String TRIGGER_TASK = "com.solriro.flutter/triggerTask";
    private static final String DATA_SYNC = "com.solriro.flutter/dataSync";
    private static final String SYSTEM = "com.solriro.flutter/system";

    /** The objects that a staff logout leaves: no staff's or company's own. */
    private static final List<String> KEPT = List.of("country_array", "h5_config_array", "language_object");

    private final DartExecutor executor;
    /** The company's and staff's objects handed to the app since the last logout: name → its empty form. */
    private final Map<String, Object> handedOver = new HashMap<>();

    public DartDataCenter(@NonNull DartExecutor executor) {
        this.executor = executor;
        executor.setDartMethodCallHandler(TRIGGER, (call, result) -> {
            if ("staff_enter_home_page".equals(call.method)) {
                result.success(download(null));
            } else if ("staff_logout".equals(call.method)) {
                for (Map.Entry<String, Object> handed : handedOver.entrySet()) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("data", handed.getValue());
                    executor.handleMessageFromDart(DATA_SYNC, new MethodCall(handed.getKey(), data), new Answer());
                }
                handedOver.clear();
                result.success(true);
            } else {
                result.notImplemented();
            }
        });
        executor.setDartMethodCallHandler(TRIGGER_TASK, (call, result) -> {
            String key = call.argument("taskKey");
            if (!"runTaskByKey".equals(call.method) || !"download".equals(call.argument("taskType"))) {
                result.notImplemented();
            } else if (download(key)) {
                result.success(true);
            } else {
                result.error("download_failed", "No " + key + " was downloaded", null);
            }
        });
        executor.setDartMethodCallHandler(DATA_SYNC, (call, result) -> {
            if ("user_setting_object".equals(call.method)) {
                upload(call.arguments);
                result.success(true);
            } else {
                result.notImplemented();
            }
        });
    }

    /**
     * As the Dart side at its start, before any login: the texts of the app's language (its
     * texts, project "1", from the backend's "flutter/language") go to the app as
     * "language_object". Called once the app's handlers are set on the engine; nothing is handed
     * when the language has no texts.
     */
    public void start() {
        Object baseUrl = ask("getBaseUrl");
        Object lang = language();
        if (baseUrl == null || lang == null) {
            return;
        }
        JSONObject texts;
        try {
            JSONObject reply = new JSONObject(get(baseUrl + "flutter/language?lang=" + URLEncoder.encode(lang.toString(), "UTF-8")));
            if (reply.optInt("err", -1) != 0 || (texts = reply.optJSONObject("info")) == null || texts.length() == 0) {
                return;
            }
        } catch (IOException | JSONException e) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("data", unwrap(texts));
        executor.handleMessageFromDart(DATA_SYNC, new MethodCall("language_object", data), new Answer());
    }

    /** The app's language (appData's language_key), or null. */
    private Object language() {
        Object appData = ask("appData");
        return appData instanceof Map ? ((Map<?, ?>) appData).get("language_key") : null;
    }

    /** Stores the user settings that the app saved (a map of changed keys) with the company login's staff. */
    private void upload(Object settings) {
        Object baseUrl = ask("getBaseUrl");
        Object userData = ask("userData");
        Object token = userData instanceof Map ? ((Map<?, ?>) userData).get("token") : null;
        if (baseUrl == null || token == null || !(settings instanceof Map)) {
            return;
        }
        try {
            get(baseUrl + "flutter/data_center_save?key=" + URLEncoder.encode(token.toString(), "UTF-8")
                    + "&data=" + URLEncoder.encode(new JSONObject((Map<?, ?>) settings).toString(), "UTF-8"));
        } catch (IOException e) {
            // As a failed upload of the Dart side: the setting stays on the device only
        }
    }

    /** Hands the object named key (every object for null) to the app; false when none arrived. */
    private boolean download(@Nullable String key) {
        Object baseUrl = ask("getBaseUrl");
        Object userData = ask("userData");
        Object token = userData instanceof Map ? ((Map<?, ?>) userData).get("token") : null;
        if (baseUrl == null || token == null || token.toString().isEmpty()) {
            return false;
        }
        Object lang = language();
        JSONObject info;
        try {
            JSONObject reply = new JSONObject(get(baseUrl + "flutter/data_center?key="
                    + URLEncoder.encode(token.toString(), "UTF-8")
                    + (lang == null ? "" : "&lang=" + URLEncoder.encode(lang.toString(), "UTF-8"))));
            if (reply.optInt("err", -1) != 0 || (info = reply.optJSONObject("info")) == null) {
                return false;
            }
        } catch (IOException | JSONException e) {
            return false;
        }
        boolean handed = false;
        for (Iterator<String> names = info.keys(); names.hasNext(); ) {
            String name = names.next();
            if (key == null || key.equals(name)) {
                Map<String, Object> data = new HashMap<>();
                data.put("data", unwrap(info.opt(name)));
                executor.handleMessageFromDart(DATA_SYNC, new MethodCall(name, data), new Answer());
                if (!KEPT.contains(name)) {
                    handedOver.put(name, info.opt(name) instanceof JSONArray ? new ArrayList<>() : new HashMap<>());
                }
                handed = true;
            }
        }
        return handed;
    }

    /** The app's answer to a call on the system channel; null when it gives none. */
    @Nullable
    private Object ask(String method) {
        Answer answer = new Answer();
        executor.handleMessageFromDart(SYSTEM, new MethodCall(method, null), answer);
        return answer.value;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    /** JSON as the standard codec hands Dart values over: maps, lists, strings, numbers, null. */
    @Nullable
    private static Object unwrap(@Nullable Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                map.put(name, unwrap(object.opt(name)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                list.add(unwrap(array.opt(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static final class Answer implements MethodChannel.Result {
        @Nullable
        Object value;

        @Override
        public void success(@Nullable Object result) {
            value = result;
        }

        @Override
        public void error(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    }
}
