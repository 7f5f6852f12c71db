/*
 * Callback that receives a non-null string produced by a scan.
 */
package net.zennelia.admin.helper;

import org.jetbrains.annotations.NotNull;

public interface ScanResultCallback {
    void scanResult(@NotNull String result);
}
