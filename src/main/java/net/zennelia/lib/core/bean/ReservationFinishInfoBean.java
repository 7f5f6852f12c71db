/*
 * FilterBean subclass with no members of its own; its constructor just calls super.
 */
package net.zennelia.lib.core.bean;

public final class ReservationFinishInfoBean extends FilterBean {
    public ReservationFinishInfoBean() {
        super();
    }
}
