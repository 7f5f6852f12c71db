// Stand-in for FlutterBoost: the shared engine of the app's Flutter pages and the activity on top.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartDataCenter;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterBoost {

    public static final String ENGINE_ID = "flutter_boost_default_engine";

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    /**
     * Created activities, the one most recently resumed last.
     */
    private final List<Activity> activities = new ArrayList<>();
    @Nullable
    private Application application;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            activities.remove(activity);
        }
    };

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * Starts the shared engine with FlutterBoostPlugin carrying the delegate and the Dart side's
     * data center (DartDataCenter), caches it under ENGINE_ID and hands it to the callback. A second setup replaces the engine of the first.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, @Nullable Callback callback) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        activities.clear();
        this.application = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        FlutterEngine previous = FlutterEngineCache.getInstance().get(ENGINE_ID);
        if (previous != null) {
            previous.destroy();
        }
        FlutterEngine engine = new FlutterEngine(application);
        engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        // The app's Dart side on its main engine keeps the data center
        DartDataCenter dataCenter = new DartDataCenter(engine.getDartExecutor());
        FlutterBoostPlugin plugin = new FlutterBoostPlugin();
        engine.getPlugins().add(plugin);
        plugin.setDelegate(delegate);
        FlutterEngineCache.getInstance().put(ENGINE_ID, engine);
        if (callback != null) {
            callback.onStart(engine);
        }
        // With the app's handlers set, the Dart side hands over the texts of the app's language
        dataCenter.start();
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get(ENGINE_ID);
    }

    public FlutterBoostPlugin getPlugin() {
        return FlutterBoostUtils.getPlugin(getEngine());
    }

    /**
     * The activity resumed last that is still alive; null before the first one.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Opens a Flutter route through the delegate, as a page push from native code.
     */
    public void open(FlutterBoostRouteOptions options) {
        getPlugin().getDelegate().pushFlutterRoute(options);
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }
}
