/*
 * Wraps one scanned Bluetooth device with its name, address and signal strength, and lets later
 * code attach a location name and decoded beacon data through setters. It is Parcelable so it can
 * travel in Intents or Bundles, but only device, name, address and rssi are written, so
 * locationName and beacon come back null after a round trip. Equality and hashing use the address
 * alone.
 */
package com.brinovia.wifi.bean;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Bluetooth data object
 */
public class BluetoothDeviceWrapper implements Parcelable {

    public BluetoothDevice device;
    public String name;
    public String address;
    public int rssi;
    public String locationName;
    public FeasyBeacon beacon;



    public BluetoothDeviceWrapper() {
    }

    /**
     * Requires a non-null device. A missing name becomes an empty string, so getName does not
     * return null for wrapped devices. The lint suppression only hides the permission warning;
     * getName still needs the Bluetooth permission at runtime.
     */
    @SuppressLint("MissingPermission")
    public BluetoothDeviceWrapper(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
        this.address = device.getAddress();
        this.name = device.getName() == null ? "" : device.getName();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    public BluetoothDeviceWrapper(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        name = in.readString();
        address = in.readString();
        rssi = in.readInt();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getLocationName() {
        return locationName;
    }

    public FeasyBeacon getBeacon() {
        return beacon;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setBeacon(FeasyBeacon beacon) {
        this.beacon = beacon;
    }

    public static final Creator<BluetoothDeviceWrapper> CREATOR
                   = new Creator<BluetoothDeviceWrapper>() {
               @Override
               public BluetoothDeviceWrapper createFromParcel(Parcel in) {
                   return new BluetoothDeviceWrapper(in);
               }

               @Override
               public BluetoothDeviceWrapper[] newArray(int size) {
                   return new BluetoothDeviceWrapper[size];
               }
           };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(rssi);
    }

    /**
     * Two wrappers with the same address are equal even when rssi or name differ, so repeated scan
     * results of one device show up as duplicates in sets or list lookups; two null addresses also
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BluetoothDeviceWrapper)) return false;
        BluetoothDeviceWrapper wrapper = (BluetoothDeviceWrapper) o;
        return Objects.equals(address, wrapper.address);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address);
    }
}
