/*
 * FilterBean subclass that adds no members and only calls the superclass constructor.
 */
package net.zennelia.lib.core.bean;

public final class ReplenishmentDateBean extends FilterBean {
    public ReplenishmentDateBean() {
        super();
    }
}
