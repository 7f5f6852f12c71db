// Stand-in for the Flutter plugin sqflite: answers where the app's databases live; opening them is left to the Dart side that is absent here.
package com.tekartik.sqflite;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class SqflitePlugin implements FlutterPlugin {

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.tekartik.sqflite");
        channel.setMethodCallHandler((call, result) -> {
            if ("getDatabasesPath".equals(call.method)) {
                result.success(context.getDatabasePath("sqflite").getParent());
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
