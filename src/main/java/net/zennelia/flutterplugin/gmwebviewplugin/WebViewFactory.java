/*
 * Builds one FlutterWebView for each platform view that Flutter requests. Each view gets the
 * messenger given at construction, plus whichever activity and plugin binding setActivity last
 * stored. Creation arguments are decoded with StandardMessageCodec and cast to a string-keyed map.
 * A view created while no activity is attached receives null for both.
 */
package net.zennelia.flutterplugin.gmwebviewplugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class WebViewFactory extends PlatformViewFactory {
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> params = (Map<String, Object>) args;
        return new FlutterWebView(activity, messenger, id, params, binding);
    }

    public WebViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    private final BinaryMessenger messenger;
    private Activity activity;
    private ActivityPluginBinding binding;

    /**
     * Activity and binding are always set or cleared together, so they never refer to different
     * attachments.
     */
    public void setActivity(ActivityPluginBinding binding) {
        if (binding != null) {
            this.activity = binding.getActivity();
            this.binding = binding;
        } else {
            this.activity = null;
            this.binding = null;
        }
    }
}
