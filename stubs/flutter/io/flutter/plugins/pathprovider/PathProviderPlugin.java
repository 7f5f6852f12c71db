// Stand-in for the Flutter plugin path_provider: answers the app's folders on its channel.
package io.flutter.plugins.pathprovider;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class PathProviderPlugin implements FlutterPlugin {

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "plugins.flutter.io/path_provider");
        channel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "getTemporaryDirectory":
                    result.success(context.getCacheDir().getPath());
                    break;
                case "getApplicationSupportDirectory":
                    result.success(context.getFilesDir().getPath());
                    break;
                case "getApplicationDocumentsDirectory":
                    result.success(context.getDir("flutter", Context.MODE_PRIVATE).getPath());
                    break;
                case "getStorageDirectory":
                    File external = context.getExternalFilesDir(null);
                    result.success(external == null ? null : external.getPath());
                    break;
                default:
                    result.notImplemented();
            }
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
