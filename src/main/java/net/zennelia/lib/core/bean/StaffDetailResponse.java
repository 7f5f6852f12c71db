/*
 * Response whose info field carries a single Staff record.
 */
package net.zennelia.lib.core.bean;

public class StaffDetailResponse extends Response {
    public Staff info;

    public Staff getInfo() {
        return info;
    }
}
