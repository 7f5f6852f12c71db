/*
 * A final FilterBean subtype that adds no fields; its no-arg constructor only delegates to
 * FilterBean's.
 */
package net.zennelia.lib.core.bean;

public final class AddressInfoBean extends FilterBean {

    public AddressInfoBean() {
        super();
    }
}
