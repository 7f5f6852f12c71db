package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

/**
 * Carries its info object as raw JSON; the callers read the keys they need.
 */
public class InfoResponse extends Response {
    public JsonObject info;

    public JsonObject getInfo() {
        return info;
    }
}
