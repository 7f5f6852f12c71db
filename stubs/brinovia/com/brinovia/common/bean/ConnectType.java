// Stands in for the Bluetooth printer SDK's link kind (com.brinovia.common.bean.ConnectType).
package com.brinovia.common.bean;

public enum ConnectType {
    BLE,
    SPP
}
