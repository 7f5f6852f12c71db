// Stands in for one endpoint of the app's backend server.
package backend;

import com.google.gson.JsonObject;

/**
 * Answers one endpoint. The returned object is the whole reply, e.g. Json.ok() with the fields of
 * the response bean added; a Failure thrown here becomes {"err": code, "msg": message}.
 */
@FunctionalInterface
public interface Route {
    JsonObject handle(Request request);
}
