/*
 * Plain holder for one row of a debt statement. DebtDetailResponse.getBills fills it from each
 * bill entry.
 */
package net.zennelia.lib.core.bean;

public class DebtDetailItem {

    /**
     * Set from the "ctime" key and kept as text.
     */
    private String date;
    /**
     * Amounts stay as the strings received, so no rounding happens here.
     */
    private String price;
    private String debt;
    private String type;
    /**
     * Set from the entry's "id" key, not from a key named orderNum.
     */
    private String orderNum;
    private String number;
    /**
     * Raw int from "is_before", stored without conversion to a boolean.
     */
    private int isBefore;
    /**
     * Stays null when the entry has no payment_name key; payChannel likewise stays null without
     * pay_channel.
     */
    private String paymentName;
    private String payChannel;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDebt() {
        return debt;
    }

    public void setDebt(String debt) {
        this.debt = debt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getIsBefore() {
        return isBefore;
    }

    public void setIsBefore(int isBefore) {
        this.isBefore = isBefore;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
