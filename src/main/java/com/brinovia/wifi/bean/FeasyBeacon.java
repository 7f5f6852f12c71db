/*
 * Holds what is decoded from one beacon advertisement: an optional sensor reading, a battery value
 * and a gateway flag; Utils.getBeacon builds gateways with a null sensor.
 */
package com.brinovia.wifi.bean;

public class FeasyBeacon {

    public Sensor sensor;
    /**
     * Utils.getBeacon passes a signed byte here, so raw values from 0x80 up arrive negative, e.g.
     * 0xC8 becomes -56.
     */
    public int battery;
    public boolean gateway = false;

    public FeasyBeacon(Sensor sensor, boolean gateway, int battery) {
        this.sensor = sensor;
        this.gateway = gateway;
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    public Sensor getSensor() {
        return sensor;
    }

    public boolean isGateway() {
        return gateway;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public void setSensor(Sensor sensor) {
        this.sensor = sensor;
    }
}
