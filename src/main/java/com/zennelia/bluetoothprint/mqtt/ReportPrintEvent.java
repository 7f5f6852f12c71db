package com.zennelia.bluetoothprint.mqtt;

/**
 * Published once a print job's bytes reached the printer: the job's id and "0" for success or
 * "-1" for failure.
 */
public class ReportPrintEvent {
    private String id;
    private String code;

    public ReportPrintEvent(String id, String code) {
        this.id = id;
        this.code = code;
    }
}
