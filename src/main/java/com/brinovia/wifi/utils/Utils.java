/*
 * Helpers for BLE advertisement bytes, read as a chain of structures where one length byte counts
 * the type byte plus data, so each loop steps by len + 1 and stops at a zero length. isBeacon,
 * getBatt and getBeacon look for service data (type 0x16) whose first byte is 0xf0; fromScanData
 * and getSensor look for manufacturer data (type 0xff) starting ff f0 02; getLocationName reads
 * the complete local name (type 0x09). getBeacon combines these into a FeasyBeacon, and the hex
 * helpers format bytes for display.
 */
package com.brinovia.wifi.utils;

import com.brinovia.wifi.bean.FeasyBeacon;
import com.brinovia.wifi.bean.Sensor;

import java.nio.ByteBuffer;

public class Utils {

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    private static final byte[] ALPHANUMERIC = {

            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',

            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',

            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * Byte array towards Hex convert
     *
     * @param bytes         byte array waited for converting
     * @param start         the first index of the converting array
     * @param count         the number of converting elements
     * @param isShowHexHead whether show '0x' in front of hex
     * @return the hex
     */
    public static String bytesToHex(byte[] bytes, int start, int count, boolean isShowHexHead) {

        if ((bytes == null) || (bytes.length <= start) || (count <= 0)) return "";

        // Clamps count to the bytes left; with 5 bytes, start 3 and count 10, two bytes are
        // converted.
        count = Math.min(count, bytes.length - start);

        char[] hexChars = new char[count * 2];

        for (int i = 0; i < count; i++) {

            int v = bytes[start + i] & 0xFF;

            // High nibble first: 0xAB, read as -85, masks to 171 and gives 'A' then 'B'.
            hexChars[i * 2] = HEX_ARRAY[v >>> 4];

            hexChars[i * 2 + 1] = HEX_ARRAY[v & 0x0F];

        }

        if (!isShowHexHead) return new String(hexChars);

        return "0x" + new String(hexChars);

    }

    /**
     * 字节数组转hex
     *
     * @param bytes         需要转换的byte数组
     * @param isShowHexHead true or false
     */
    public static String bytesToHex(byte[] bytes, boolean isShowHexHead) {

        if (bytes == null) return "";

        return bytesToHex(bytes, 0, bytes.length, isShowHexHead);

    }

    /**
     * 判断是不是Beacon蓝牙广播
     */
    public static boolean isBeacon(byte[] bytes) {
        for (int i = 0; i < bytes.length; ) {
            int len = unsignedByteToInt(bytes[i]);
            if (len == 0) {
                break;
            }
            // Needs i + 2 in range to read the type and first data byte. Example: 03 16 f0 01
            // gives len 3, type 0x16 and first byte 0xf0, so true.
            if (i + 2 >= bytes.length) {
                break;
            }
            int type = unsignedByteToInt(bytes[i + 1]);
            int byte2 = unsignedByteToInt(bytes[i + 2]);
            if (type == 0x16 && byte2 == 0xf0) {
                return true;
            }
            i += len + 1;
        }
        return false;
    }

    /**
     * 判断是不是Beacon蓝牙广播
     */
    public static boolean fromScanData(byte[] bytes) {
        // The bound keeps i + 1 readable; when skipping a non-manufacturer structure lands at or
        // past the last byte, no match is possible and false is returned.
        for (int i = 0; i < bytes.length - 1; ) {
            int len = unsignedByteToInt(bytes[i]);
            if (len == 0) {
                break;
            }
            int type = unsignedByteToInt(bytes[i + 1]);
            if (type != 0xff) {
                i += len + 1;
                if (i >= bytes.length - 1) {
                    return false;
                }
                continue;
            }
            if (i + 4 < bytes.length && unsignedByteToInt(bytes[i + 2]) == 0xff && unsignedByteToInt(bytes[i + 3]) == 0xf0 && unsignedByteToInt(bytes[i + 4]) == 0x02) {
                return true;
            }
            i += len + 1;
        }
        return false;
    }

    /**
     * 从广播数据中解析传感器数据
     */
    public static Sensor getSensor(byte[] bytes) {
        for (int i = 0; i < bytes.length - 1; ) {
            int len = unsignedByteToInt(bytes[i]);
            if (len == 0) {
                break;
            }
            int type = unsignedByteToInt(bytes[i + 1]);
            if (type != 0xff) {
                i += len + 1;
                if (i >= bytes.length - 1) {
                    return null;
                }
                continue;
            }
            if (i + 4 < bytes.length && unsignedByteToInt(bytes[i + 2]) == 0xff && unsignedByteToInt(bytes[i + 3]) == 0xf0 && unsignedByteToInt(bytes[i + 4]) == 0x02) {
                // Layout from i: length, type, ff f0 02, battery at i + 5, four value bytes at i +
                // 6 to i + 9, and the name from i + 10 to the structure end at i + len. So len
                // must be at least 9 and i + len inside the array; with len 12 the name is 3
                // bytes.
                if (len < 9 || i + len >= bytes.length) {
                    return null;
                }
                byte[] data = new byte[4];
                System.arraycopy(bytes, i + 6, data, 0, 4);
                Sensor sensor = new Sensor();
                sensor.setBattery(Integer.toHexString(unsignedByteToInt(bytes[i + 5])));
                byte[] nameByte = new byte[len - 9];
                System.arraycopy(bytes, i + 10, nameByte, 0, len - 9);
                sensor.setName(new String(nameByte));
                // Each byte becomes unpadded hex, joined by a dot: 0x25 and 0x05 give "25.5",
                // while 0x25 and 0x50 give "25.50".
                sensor.setTemperature(Integer.toHexString(unsignedByteToInt(data[0])) + "." + Integer.toHexString(unsignedByteToInt(data[1])));
                sensor.setHumidity(Integer.toHexString(unsignedByteToInt(data[2])) + "." + Integer.toHexString(unsignedByteToInt(data[3])));
                return sensor;
            }
            i += len + 1;
        }
        return null;
    }

    /**
     * 获取电池电量
     */
    public static Byte getBatt(byte[] bytes, String address) {
        if (!isBeacon(bytes)) {
            return null;
        }
        // isBeacon walked the same structures and matched before any zero length, so this loop
        // reaches that match without its own zero check.
        for (int i = 0; i < bytes.length; ) {
            int len = unsignedByteToInt(bytes[i]);
            if (i + 2 >= bytes.length) {
                break;
            }
            int type = unsignedByteToInt(bytes[i + 1]);
            int byte2 = unsignedByteToInt(bytes[i + 2]);
            if (type == 0x16 && byte2 == 0xf0) {
                // temp starts at i + 2 (the 0xf0 byte), so temp[12] is the byte at i + 14; len
                // above 12 keeps that index inside temp.
                if (len <= 12 || i + 2 + len > bytes.length) {
                    return null;
                }
                byte[] temp = new byte[len];
                ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
                byteBuffer.position(i + 2);
                byteBuffer.get(temp, 0, len);
                return temp[12];
            }
            i = i + len + 1;
        }
        return null;
    }
    public static String getLocationName(byte[] scanData) {
        for (int i = 0; i < scanData.length; ) {
            int len = unsignedByteToInt(scanData[i]);
            if (len == 0) {
                break;
            }
            if (i + 1 >= scanData.length) {
                break;
            }
            // Copies the len - 1 name bytes after the type byte: 05 09 41 42 43 44 gives "ABCD". A
            // truncated structure makes ByteBuffer.get throw, and null is returned.
            if ((unsignedByteToInt(scanData[i + 1]) == 0x09)) {
                try {
                    byte[] data = new byte[len -1];
                    ByteBuffer byteBuffer = ByteBuffer.wrap(scanData);
                    byteBuffer.position(i + 2);
                    byteBuffer.get(data, 0, len -1);
                    return new String(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            i += len + 1;
        }
        return null;
    }
    public static FeasyBeacon getBeacon(byte[] scanData) {
        for (int i = 0; i < scanData.length; ) {
            int len = unsignedByteToInt(scanData[i]);
            if (len == 0) {
                break;
            }
            if (i + 2 >= scanData.length) {
                break;
            }
            int type = unsignedByteToInt(scanData[i + 1]);
            int byte2 = unsignedByteToInt(scanData[i + 2]);
            if (type == 0x16 && byte2 == 0xf0) {
                try {
                    byte[] data = new byte[len];
                    ByteBuffer byteBuffer = ByteBuffer.wrap(scanData);
                    byteBuffer.position(i + 2);
                    byteBuffer.get(data, 0, len);
                    // data begins at the 0xf0 byte, so data[2] is the byte at i + 4, and 0x1C
                    // marks a gateway with no sensor. Otherwise a beacon is built only when a
                    // manufacturer record is present; if not, later structures are still tried. A
                    // len below 13 makes data[12] throw, which returns null.
                    if (data[2] == 0x1C) {
                        return new FeasyBeacon(null, true, data[12]);
                    } else {
                        if (Utils.fromScanData(scanData)) {
                            return new FeasyBeacon(Utils.getSensor(scanData), false, data[12]);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            i += len + 1;
        }
        return null;
    }
    /**
     * Undoes sign extension: (byte) 0xF0 is -16 and becomes 240.
     */
    public static int unsignedByteToInt(byte b) {
        return b & 0xFF ;
    }
}
