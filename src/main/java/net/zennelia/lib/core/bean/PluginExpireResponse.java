/*
 * A Response subtype that keeps change and data as raw Gson JsonObject trees next to an img
 * string.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

public class PluginExpireResponse extends Response {

    public JsonObject change;
    public JsonObject data;
    public String img;


}
