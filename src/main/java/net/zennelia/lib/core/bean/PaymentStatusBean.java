/*
 * A final FilterBean subtype whose only constructor calls FilterBean's no-argument constructor.
 */
package net.zennelia.lib.core.bean;

public final class PaymentStatusBean extends FilterBean {

    public PaymentStatusBean() {
        super();
    }
}
