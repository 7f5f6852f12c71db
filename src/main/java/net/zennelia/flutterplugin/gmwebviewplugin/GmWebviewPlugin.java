/*
 * Registers the webview factory with the Flutter engine under the view type
 * net.zennelia.net/webview. It also keeps the factory's activity and binding in step with the
 * activity lifecycle: they are set on attach and reattach and cleared on every detach. The
 * activity callbacks use the factory created in onAttachedToEngine, so they rely on engine
 * attachment coming first.
 */
package net.zennelia.flutterplugin.gmwebviewplugin;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class GmWebviewPlugin implements FlutterPlugin, ActivityAware {
    public WebViewFactory webViewFactory;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        webViewFactory.setActivity(binding);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        webViewFactory = new WebViewFactory(binding.getBinaryMessenger());
        binding.getFlutterEngine().getPlatformViewsController()
                .getRegistry()
                .registerViewFactory("net.zennelia.net/webview", webViewFactory);
    }

    @Override
    public void onDetachedFromActivity() {
        webViewFactory.setActivity(null);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        webViewFactory.setActivity(null);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        webViewFactory.setActivity(null);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        webViewFactory.setActivity(binding);
    }
}
