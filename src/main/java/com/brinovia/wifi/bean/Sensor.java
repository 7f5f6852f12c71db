package com.brinovia.wifi.bean;

/**
 * Sensor values read from a beacon's broadcast, each as the hex text Utils.getSensor builds.
 */
public class Sensor {

    public String name;
    public String battery;
    public String temperature;
    public String humidity;

    public void setName(String name) {
        this.name = name;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
}
