package com.zennelia.camera.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats that a decode is limited to.
 */
public final class DecodeFormatManager {
    private static final Set<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    private DecodeFormatManager() {
    }

    public static Set<BarcodeFormat> getQrCodeFormats() {
        return QR_CODE_FORMATS;
    }
}
