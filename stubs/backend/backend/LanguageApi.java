// Stands in for the language endpoint of the backend (com.zennelia.multilanguage's RetrofitLanguageService): the language files.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each text is a "language_string" row (project, lang, key, value, utime): the text of one key
 * in one language ("chs", "cht", "en", "fr"…) of one project ("1" the admin app, "5" country
 * names, …), with the time it was last changed. The backend ships the English texts of the admin
 * app that its native code reads by name (language_en.json beside this class), which it holds
 * from its start, marked "shipped": the Dart side hands them over (flutter/language,
 * flutter/data_center); they are no language file of the app's language settings.
 */
public final class LanguageApi implements Api {
    /** The admin app's project. */
    public static final String ADMIN = "1";
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        store.ship(LanguageApi::shipEnglish);
        server.register("api/get_language_file", this::getLanguageFile);
        server.register("flutter/language", this::dartTexts);
    }

    /** The shipped English file, a text a row. */
    private static void shipEnglish(Store store) {
        JsonObject texts;
        try (InputStream in = LanguageApi.class.getResourceAsStream("language_en.json")) {
            if (in == null) {
                throw new IllegalStateException("language_en.json is not beside " + LanguageApi.class.getName());
            }
            texts = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> text : texts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("project", ADMIN);
            row.addProperty("lang", "en");
            row.addProperty("key", text.getKey());
            row.addProperty("value", text.getValue().getAsString());
            row.addProperty("shipped", true);
            store.table("language_string").insert(row);
        }
    }

    /** The texts of the project in lang, key to text (empty when it has none). */
    public static JsonObject texts(Store store, String project, String lang) {
        JsonObject texts = new JsonObject();
        for (JsonObject row : store.table("language_string").where("lang", lang)) {
            if (project.equals(Json.string(row, "project", ""))) {
                texts.addProperty(Json.string(row, "key", ""), Json.string(row, "value", ""));
            }
        }
        return texts;
    }

    /** The texts that the Dart side hands the app at its start: the admin app's, in lang. */
    private JsonObject dartTexts(Request request) {
        JsonObject reply = Json.ok();
        reply.add("info", texts(store, ADMIN, request.require("lang")));
        return reply;
    }

    /**
     * LanguageResponse: the texts of the projects (sent as a list, "[1]") in lang changed after
     * utime ("0": all of them), and as utime the latest change among the texts of that language.
     * A language without any text has no file.
     */
    private JsonObject getLanguageFile(Request request) {
        Set<String> projects = new LinkedHashSet<>();
        for (String project : request.require("project").replace("[", "").replace("]", "").split(",")) {
            if (!project.trim().isEmpty()) {
                projects.add(project.trim());
            }
        }
        String lang = request.require("lang");
        long since = parseTime(request.param("utime", "0"));
        JsonObject info = new JsonObject();
        long latest = since;
        boolean hasFile = false;
        for (JsonObject row : store.table("language_string").where("lang", lang)) {
            if (!projects.contains(Json.string(row, "project", "")) || row.has("shipped")) {
                continue;
            }
            hasFile = true;
            long changed = Json.number(row, "utime", 0);
            latest = Math.max(latest, changed);
            if (changed > since) {
                info.addProperty(Json.string(row, "key", ""), Json.string(row, "value", ""));
            }
        }
        if (!hasFile) {
            throw new Failure(Failure.BAD_REQUEST, "No language file for " + lang);
        }
        JsonObject reply = Json.ok();
        reply.addProperty("utime", String.valueOf(latest));
        reply.add("info", info);
        return reply;
    }

    private static long parseTime(String utime) {
        try {
            return Long.parseLong(utime.trim());
        } catch (NumberFormatException e) {
            throw new Failure(Failure.BAD_REQUEST, "Not a number: utime=" + utime);
        }
    }
}
