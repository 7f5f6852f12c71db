// Stands in for the push endpoint of the backend (UserService.setMcPushTag): the device's push token for the logged-in staff.
package backend;

import com.google.gson.JsonObject;

/**
 * The token that the app's Firebase messaging got is kept on the staff row as "push_token", so
 * pushes for that staff reach the device.
 */
public final class PushApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("user/set_mc_push_tag", this::setPushTag);
    }

    private JsonObject setPushTag(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        staff.addProperty("push_token", request.require("push_token"));
        return Json.ok();
    }
}
