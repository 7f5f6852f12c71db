// Stands in for the command/* endpoint of the backend that a copied share password is sent to (UserService.getActionByPassword).
package backend;

import com.google.gson.JsonObject;

/**
 * A share password is a "command" row (code, action, data, expire): what the app does with it and
 * until when (seconds; 0 = no end).
 */
public final class CommandApi implements Api {
    /** The error the app reads as "the password has expired". */
    static final int EXPIRED = 9999;

    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("command/get_command_data", this::commandData);
    }

    /** CommandResponse: the action and data of the password "code". */
    private JsonObject commandData(Request request) {
        JsonObject row = store.table("command").first("code", request.require("code"));
        if (row == null) {
            throw new Failure(Failure.BAD_REQUEST, "No such password");
        }
        long expire = Json.number(row, "expire", 0);
        if (expire != 0 && expire < System.currentTimeMillis() / 1000) {
            throw new Failure(EXPIRED, "The password has expired");
        }
        JsonObject reply = Json.ok();
        reply.add("data", Json.pick(row, "action", "data"));
        return reply;
    }
}
