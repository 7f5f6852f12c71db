/*
 * Sends a font scale to the Flutter side over the named method channel.
 */
package net.zennelia.admin.module.flutter.base;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterProductMethodCallHandle {

    public static final String METHODCHANNEL = "com.solriro.flutter/base";
    public static BinaryMessenger binaryMessenger;

    /**
     * Each construction overwrites the static messenger, so the last instance created decides
     * where every later call goes.
     */
    public FlutterProductMethodCallHandle(BinaryMessenger binaryMessenger) {
        FlutterProductMethodCallHandle.binaryMessenger = binaryMessenger;
    }

    public static void changeTextSize(float fontScale) {
        Map<String, Double> textSize = new HashMap<>();
        textSize.put("fontScale", (double) fontScale);

        // Needs a constructor call to have set the messenger first. Each call builds a new channel
        // object and sends the float widened to a double.
        MethodChannel methodChannel = new MethodChannel(binaryMessenger, METHODCHANNEL);
        methodChannel.invokeMethod("setFontScale", textSize);
    }

}
