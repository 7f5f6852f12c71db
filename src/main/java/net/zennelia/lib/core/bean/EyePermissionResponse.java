/*
 * Response subclass carrying two strings, aliId and status, both returned exactly as stored, with
 * no interpretation of the status value.
 */
package net.zennelia.lib.core.bean;

public class EyePermissionResponse extends Response {
    private String aliId;
    private String status;

    public String getAliId() {
        return this.aliId;
    }

    public void setAliId(String aliId) {
        this.aliId = aliId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
