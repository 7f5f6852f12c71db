/*
 * Adds nothing to FilterBean; it only gives that filter its own final type.
 */
package net.zennelia.lib.core.bean;

public final class ShipStatusBean extends FilterBean {
    public ShipStatusBean() {
        super();
    }
}
