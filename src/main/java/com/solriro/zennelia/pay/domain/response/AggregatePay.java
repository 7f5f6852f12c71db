/*
 * Response payload for a created aggregate payment record. It adds the record id and the device
 * payment id to the pay type and amount inherited from BaseAggregatePay.
 */
package com.solriro.zennelia.pay.domain.response;

public class AggregatePay extends BaseAggregatePay {

    /**
     * id
     */
    private long id;

    /**
     * 单次支付时对应设备支付记录ID，多次支付对应没有
     */
    private long payment_id;

    public long getId() {
        return id;
    }

    public long getPayment_id() {
        return payment_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayment_id(long payment_id) {
        this.payment_id = payment_id;
    }

    @Override
    public String toString() {
        // toString prints only the two ids; the inherited pay type and amount are left out.
        return "AggregatePayRequest{" +
                "id=" + id +
                ", payment_id=" + payment_id +
                '}';
    }
}
