/*
 * Wraps one platform scanner that is created once when the class loads; if construction throws,
 * the field stays null. isPdaScan reports whether that creation succeeded. openScan and closeScan
 * forward to the device only when it exists, and they swallow any exception, so callers need no
 * guards of their own.
 */
package net.zennelia.admin.helper;

import android.device.ScanDevice;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PDA 扫码方式，独立方便 集中管理。
 */
public final class PdaScanHelper {
    @NotNull
    public static final PdaScanHelper INSTANCE = new PdaScanHelper();
    @Nullable
    private static ScanDevice scanDevice;
    private PdaScanHelper() {
    }

    static {
        try {
            scanDevice = new ScanDevice();
        } catch (Exception e) {

        }
    }

    @JvmStatic
    public static void openScan(){
        try {
            if (scanDevice != null) {
                scanDevice.openScan();
            }
        } catch (Exception e) {

        }
    }

    @JvmStatic
    public static void closeScan(){
        try {
            if (scanDevice != null) {
                scanDevice.closeScan();
            }
        } catch (Exception e) {

        }
    }

    @JvmStatic
    public static boolean isPdaScan(){
        return scanDevice != null;
    }
}
