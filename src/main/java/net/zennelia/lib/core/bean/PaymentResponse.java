/*
 * A Response subtype that carries a Payment list and a separate list_num count, returned unchanged
 * by the two getters.
 */
package net.zennelia.lib.core.bean;

import java.util.List;

public class PaymentResponse extends Response {
    public List<Payment> list;
    public int list_num;

    public int getListNum() {
        return list_num;
    }

    public List<Payment> getPayments() {
        return list;
    }

}
