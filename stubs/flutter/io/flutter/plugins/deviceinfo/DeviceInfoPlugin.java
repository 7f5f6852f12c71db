// Stand-in for the Flutter plugin device_info: answers the device's build data on its channel.
package io.flutter.plugins.deviceinfo;

import android.os.Build;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class DeviceInfoPlugin implements FlutterPlugin {

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "plugins.flutter.io/device_info");
        channel.setMethodCallHandler((call, result) -> {
            if (!"getAndroidDeviceInfo".equals(call.method)) {
                result.notImplemented();
                return;
            }
            Map<String, Object> build = new HashMap<>();
            build.put("brand", Build.BRAND);
            build.put("device", Build.DEVICE);
            build.put("manufacturer", Build.MANUFACTURER);
            build.put("model", Build.MODEL);
            build.put("product", Build.PRODUCT);
            Map<String, Object> version = new HashMap<>();
            version.put("release", Build.VERSION.RELEASE);
            version.put("sdkInt", Build.VERSION.SDK_INT);
            build.put("version", version);
            result.success(build);
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
