/*
 * One print job: an id used to report the print result, the order id, and the raw bytes written to
 * the printer; the three constants are key strings matching these fields.
 */
package com.zennelia.bluetoothprint.bean;

public class PrintMessageBean {

    public static final String ORDER_ID = "order_id";
    public static final String ID = "id";
    public static final String DATA = "data";

    private String id;
    private String orderId;
    private byte[] printData;

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public byte[] getPrintData() {
        return printData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrintData(byte[] printData) {
        this.printData = printData;
    }
}
