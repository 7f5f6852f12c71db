// Stands in for the backend's campaign pop-ups of the main screen (UserService.getPopData, user/get_activity_pop).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A pop-up is an "activity_pop" row: kind ("with_button", "without_button" or "introduce"), pop
 * (the pop-up as PopResponse's beans read it: activityId, imageUrl, msg, buttons, actions …), and
 * optionally start_time / end_time (epoch seconds) outside which it is not shown.
 */
public final class MainApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("user/get_activity_pop", this::activityPop);
    }

    /** PopResponse: the pop-ups running now, by kind, in the order they were stored. */
    private JsonObject activityPop(Request request) {
        UserApi.loggedInStaff(store, request);
        long now = System.currentTimeMillis() / 1000;
        JsonArray withButton = new JsonArray();
        JsonArray withoutButton = new JsonArray();
        JsonArray introduce = new JsonArray();
        for (JsonObject row : store.table("activity_pop").all()) {
            if (Json.number(row, "start_time", now) > now || Json.number(row, "end_time", now + 1) <= now || !row.has("pop")) {
                continue;
            }
            switch (Json.string(row, "kind", "")) {
                case "with_button":
                    withButton.add(row.get("pop").deepCopy());
                    break;
                case "without_button":
                    withoutButton.add(row.get("pop").deepCopy());
                    break;
                case "introduce":
                    introduce.add(row.get("pop").deepCopy());
                    break;
                default:
                    break;
            }
        }
        JsonObject activityPop = new JsonObject();
        activityPop.add("pop_with_button", withButton);
        activityPop.add("pop_without_button", withoutButton);
        JsonObject data = new JsonObject();
        data.add("activity_pop", activityPop);
        data.add("introduce_pop", introduce);
        JsonObject reply = Json.ok();
        reply.add("data", data);
        return reply;
    }
}
