// Stands in for the language endpoint of the backend (com.zennelia.multilanguage's RetrofitLanguageService): the language files.
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Each text is a "language_string" row (project, lang, key, value, utime): the text of one key
 * in one language ("chs", "cht", "en", "fr"…) of one project ("1" the admin app, "5" country
 * names, …), with the time it was last changed.
 */
public final class LanguageApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("api/get_language_file", this::getLanguageFile);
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
            if (!projects.contains(Json.string(row, "project", ""))) {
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
