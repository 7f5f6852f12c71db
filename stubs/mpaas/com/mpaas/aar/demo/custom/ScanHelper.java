// Stands in for mPaaS's scan helper (com.mpaas.aar.demo.custom.ScanHelper): there is no camera here, so it reads the code held up to it.
package com.mpaas.aar.demo.custom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * One scanner for the app. A code held up with holdUp is what the next scan reads: the callback
 * gets success and an intent whose data is the code's text, as the scan screen hands it back. With
 * nothing held up the scan ends as cancelled. The callback runs on the main thread after scan
 * returns, as a scan screen's result would.
 */
public class ScanHelper {

    public interface ScanCallback {
        void onScanResult(boolean isSuccess, Intent intent);
    }

    private static final ScanHelper INSTANCE = new ScanHelper();

    private final Deque<String> heldUp = new ArrayDeque<>();

    public static ScanHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Holds a code in front of the camera; codes are read in the order they were held up.
     */
    public synchronized void holdUp(String text) {
        heldUp.add(text);
    }

    public void scan(Context context, ScanCallback callback) {
        String text;
        synchronized (this) {
            text = heldUp.poll();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (text == null) {
                callback.onScanResult(false, null);
            } else {
                Intent result = new Intent();
                result.setData(Uri.parse(text));
                callback.onScanResult(true, result);
            }
        });
    }
}
