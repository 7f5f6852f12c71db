/*
 * Response subclass wrapping a list of EyeHistory entries in its data field, which may be null.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class EyeHistoryResponse extends Response {
    private List<EyeHistory> data;

    public List<EyeHistory> getData() {
        return this.data;
    }

    public void setData(List<EyeHistory> data) {
        this.data = data;
    }
}
