// Stand-in for Flutter's FlutterEngineConnectionRegistry: an engine's plugins and the activity they are attached to.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterEngineConnectionRegistry implements PluginRegistry {

    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    @Nullable
    private Binding activityBinding;

    FlutterEngineConnectionRegistry(FlutterPlugin.FlutterPluginBinding pluginBinding) {
        this.pluginBinding = pluginBinding;
    }

    /**
     * A plugin of a class already added is ignored, as in the engine.
     */
    @Override
    public void add(@NonNull FlutterPlugin plugin) {
        if (plugins.containsKey(plugin.getClass())) {
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    @Override
    public boolean has(@NonNull Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    @Nullable
    @Override
    public FlutterPlugin get(@NonNull Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    @Override
    public void remove(@NonNull Class<? extends FlutterPlugin> pluginClass) {
        FlutterPlugin plugin = plugins.remove(pluginClass);
        if (plugin == null) {
            return;
        }
        if (plugin instanceof ActivityAware && activityBinding != null) {
            ((ActivityAware) plugin).onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(pluginBinding);
    }

    public void removeAll() {
        for (Class<? extends FlutterPlugin> pluginClass : new ArrayList<>(plugins.keySet())) {
            remove(pluginClass);
        }
    }

    /**
     * The engine is shown in one activity at a time: attaching to another detaches the previous.
     */
    public void attachToActivity(@NonNull Activity activity) {
        if (activityBinding != null && activityBinding.activity == activity) {
            return;
        }
        detachFromActivity();
        activityBinding = new Binding(activity);
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        activityBinding = null;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    @Nullable
    public Activity getAttachedActivity() {
        return activityBinding == null ? null : activityBinding.activity;
    }

    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // No activity attached: no plugin is waiting for a result
        if (activityBinding == null) {
            return false;
        }
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener : new ArrayList<>(activityBinding.resultListeners)) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }

    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (activityBinding == null) {
            return false;
        }
        boolean handled = false;
        for (io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener : new ArrayList<>(activityBinding.permissionListeners)) {
            handled = listener.onRequestPermissionsResult(requestCode, permissions, grantResults) || handled;
        }
        return handled;
    }

    private static class Binding implements ActivityPluginBinding {
        final Activity activity;
        final List<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();
        final List<io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener> permissionListeners = new ArrayList<>();

        Binding(Activity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addActivityResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            resultListeners.remove(listener);
        }

        @Override
        public void addRequestPermissionsResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionListeners.add(listener);
        }

        @Override
        public void removeRequestPermissionsResultListener(@NonNull io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener listener) {
            permissionListeners.remove(listener);
        }
    }
}
