/*
 * Response whose list field stays a raw Gson JsonObject for callers to read.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.JsonObject;

public class TemplateInfoResponse extends Response {

    public JsonObject list;

    public JsonObject getList() {
        return list;
    }
}
