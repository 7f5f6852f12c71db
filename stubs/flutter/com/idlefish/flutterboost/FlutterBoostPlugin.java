// Stand-in for FlutterBoost's FlutterBoostPlugin: takes the route calls of Flutter pages to the app's delegate.
package com.idlefish.flutterboost;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Map;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class FlutterBoostPlugin implements FlutterPlugin {

    private FlutterBoostDelegate delegate;

    public void setDelegate(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        delegate = null;
    }

    /**
     * A Flutter page opens a native route (Dart: BoostNavigator.push with a native page name).
     */
    public void pushNativeRoute(String pageName, Map<String, Object> arguments) {
        delegate.pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .arguments(arguments)
                .build());
    }

    /**
     * A Flutter page opens another Flutter route in a new container.
     */
    public void pushFlutterRoute(String pageName, String uniqueId, Map<String, Object> arguments) {
        delegate.pushFlutterRoute(new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .uniqueId(uniqueId)
                .arguments(arguments)
                .build());
    }

    /**
     * A Flutter page closes. Unless the delegate handles it, the container showing the page
     * finishes.
     */
    public void popRoute(String pageName, String uniqueId) {
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .uniqueId(uniqueId)
                .build();
        if (delegate != null && delegate.popRoute(options)) {
            return;
        }
        Activity activity = FlutterBoost.instance().currentActivity();
        if (activity instanceof FlutterBoostActivity
                && (uniqueId == null || uniqueId.equals(((FlutterBoostActivity) activity).getUniqueId()))) {
            activity.finish();
        }
    }
}
