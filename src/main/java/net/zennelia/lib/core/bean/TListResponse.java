/*
 * Generic list response whose items are read from either the "ret" or the "list" JSON key, through
 * Gson's alternate name.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TListResponse<T> extends Response {

    @SerializedName(value = "ret", alternate = "list")
    private List<T> ret;

    public List<T> getList() {
        return ret;
    }
}
