/*
 * Response subclass holding a single long cat5_id, which is 0 until set.
 */
package net.zennelia.lib.core.bean;

public class ReplenishmentResponse extends Response {

    private long cat5_id;

    public long getCat5_id() {
        return cat5_id;
    }

    public void setCat5_id(long cat5_id) {
        this.cat5_id = cat5_id;
    }
}
