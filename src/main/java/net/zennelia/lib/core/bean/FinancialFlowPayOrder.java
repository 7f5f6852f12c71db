/*
 * Holds one order entry from a flow's pay_doc list, with the paid amount kept exact as a
 * BigDecimal and the statuses kept as raw strings.
 */
package net.zennelia.lib.core.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class FinancialFlowPayOrder {
    @SerializedName("id")
    private String id;
    private String number;

    @SerializedName("pay_status")
    private String payStatus;

    @SerializedName("shipping_status")
    private String shippingStatus;

    @SerializedName("this_paid_price")
    private BigDecimal thisPaidPrice;

    /**
     * The no-argument constructor leaves every field null so that Gson can fill them in.
     */
    public FinancialFlowPayOrder() {
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public BigDecimal getThisPaidPrice() {
        return thisPaidPrice;
    }

    /**
     * Sets four fields, but number is not a parameter, so it stays null when an object is built
     * this way.
     */
    public FinancialFlowPayOrder(String id, BigDecimal thisPaidPrice, String payStatus, String shippingStatus) {
        this.id = id;
        this.thisPaidPrice = thisPaidPrice;
        this.payStatus = payStatus;
        this.shippingStatus = shippingStatus;
    }

}
