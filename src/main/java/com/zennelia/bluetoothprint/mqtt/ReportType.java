package com.zennelia.bluetoothprint.mqtt;

/**
 * Kinds of event published on MqttTopic.SYSTEM_EVENT.
 */
public enum ReportType {
    LAST_DISCONNECT_REASON("1");//上次断开原因

    private String type;

    ReportType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
