/*
 * Base log entry shared by the log beans; setters return this so calls chain when building an
 * entry, and JSON field names come from the SerializedName annotations where present.
 */
package com.zennelia.bluetoothprint.log.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ALogContentBean implements Serializable {

    @SerializedName("bluetooth_system")
    private String bluetoothSystem="2.0";
    private String username;
    private String message="";
    @SerializedName("print_event")
    private String printEvent;//详见com.zennelia.bluetoothprint.log.bean.MqttLog.EVENT_CONNECT_SERVER_CLOSE

    /**
     * Defaults to true; MqttManager sets it false when an order id was already seen.
     */
    private boolean isNeedPrint =true;

    public String getBluetoothSystem() {
        return bluetoothSystem;
    }

    public String getMessage() {
        return message;
    }

    public String getPrintEvent() {
        return printEvent;
    }

    public String getUsername() {
        return username;
    }

    public boolean isNeedPrint() {
        return isNeedPrint;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setBluetoothSystem(String bluetoothSystem) {
        this.bluetoothSystem = bluetoothSystem;
    }


    public ALogContentBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public ALogContentBean setNeedPrint(boolean needPrint) {
        isNeedPrint = needPrint;
        return this;
    }

    public ALogContentBean setPrintEvent(String printEvent) {
        this.printEvent = printEvent;
        return this;
    }

    public ALogContentBean setUsername(String username) {
        this.username = username;
        return this;
    }
}
