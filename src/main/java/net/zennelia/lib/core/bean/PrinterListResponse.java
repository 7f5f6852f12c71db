/*
 * Keeps list as a raw JsonElement so it can hold either an array or an object; getDetail reads the
 * array form and getList reads the object form.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PrinterListResponse extends Response {

    public JsonElement list;

    /**
     * Gson throws IllegalStateException here when list is not an array, and a null list throws
     * NullPointerException.
     */
    public JsonArray getDetail() {
        return list.getAsJsonArray();
    }

    public JsonObject getList() {
        // Returns null instead of throwing when list is not an object; a null list still throws
        // NullPointerException.
        return list.isJsonObject() ? list.getAsJsonObject():null;
    }
}
