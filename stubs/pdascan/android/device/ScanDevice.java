// Stands in for a PDA's built-in barcode scanner (android.device.ScanDevice of the device's framework).
package android.device;

/**
 * A handle on the device's one scan engine, so every instance sees the same state: scanning is on
 * from power-up until closeScan, and openScan turns it on again.
 */
public class ScanDevice {
    private static boolean opened = true;

    public void openScan() {
        synchronized (ScanDevice.class) {
            opened = true;
        }
    }

    public void closeScan() {
        synchronized (ScanDevice.class) {
            opened = false;
        }
    }

    public boolean isScanOpened() {
        synchronized (ScanDevice.class) {
            return opened;
        }
    }
}
