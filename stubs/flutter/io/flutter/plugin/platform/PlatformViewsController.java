// Stand-in for Flutter's PlatformViewsController: the engine's platform-view registry and the views it made.
package io.flutter.plugin.platform;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();

    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    };

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /**
     * What the engine does when a Dart page asks for a view of a registered type; null for an
     * unknown type.
     */
    @Nullable
    public View createView(Context context, String viewTypeId, int viewId, @Nullable Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            return null;
        }
        PlatformView view = factory.create(context, viewId, args);
        views.put(viewId, view);
        return view.getView();
    }

    /**
     * Overlay surfaces exist only while a Flutter surface renders; this host draws none.
     */
    public void destroyOverlaySurfaces() {
    }

    public void onDetachedFromJNI() {
        for (PlatformView view : views.values()) {
            view.dispose();
        }
        views.clear();
    }
}
