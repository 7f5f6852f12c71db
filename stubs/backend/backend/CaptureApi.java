// Stands in for the backend's QR code endpoints that the scanner calls (user/get_qrcode_event, user/set_web_token).
package backend;

import com.google.gson.JsonObject;

/**
 * Table "qrcode" (code, action, data) holds what each QR code that the backend hands out asks the
 * app to do; table "web_login" (random, staff_id) holds the web logins waiting for a scan.
 */
public final class CaptureApi implements Api {
    private Store store;

    @Override
    public void register(BackendServer server) {
        store = server.store();
        server.register("user/get_qrcode_event", this::qrcodeEvent);
        server.register("user/set_web_token", this::setWebToken);
    }

    /** QRCodeResponse: the stored action and data of the scanned code ("param"). */
    private JsonObject qrcodeEvent(Request request) {
        UserApi.loggedInStaff(store, request);
        JsonObject code = store.table("qrcode").first("code", request.require("param"));
        if (code == null) {
            throw new Failure(Failure.BAD_REQUEST, "Unknown QR code");
        }
        JsonObject reply = Json.ok();
        reply.add("result", Json.pick(code, "action", "data"));
        return reply;
    }

    /** Logs the waiting web page ("random") in as the scanning staff. */
    private JsonObject setWebToken(Request request) {
        JsonObject staff = UserApi.loggedInStaff(store, request);
        JsonObject login = store.table("web_login").first("random", request.require("random"));
        if (login == null || login.has("staff_id")) {
            throw new Failure(Failure.BAD_REQUEST, "This web login has expired");
        }
        login.addProperty("staff_id", Json.number(staff, "id", 0));
        return Json.ok();
    }
}
