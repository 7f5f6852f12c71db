// Stands in for the Bluetooth printer SDK's device record (com.brinovia.common.bean.FscDevice).
package com.brinovia.common.bean;

/**
 * A device seen by a scan: its advertised name, address and signal strength.
 */
public class FscDevice {
    private final String name;
    private final String address;
    private final int rssi;

    public FscDevice(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }
}
