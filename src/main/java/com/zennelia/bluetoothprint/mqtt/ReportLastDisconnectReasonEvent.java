package com.zennelia.bluetoothprint.mqtt;

/**
 * Published on connecting: why the last link ended (DisconnectType), and when (epoch seconds).
 */
public class ReportLastDisconnectReasonEvent {
    private String type;
    private String reason;
    private String time;

    public ReportLastDisconnectReasonEvent(String type, String reason, String time) {
        this.type = type;
        this.reason = reason;
        this.time = time;
    }
}
