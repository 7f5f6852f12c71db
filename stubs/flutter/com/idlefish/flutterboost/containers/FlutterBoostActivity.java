// Stand-in for FlutterBoost's FlutterBoostActivity: a screen that shows one Flutter route of a cached engine (a placeholder view here).
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostUtils;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterBoostActivity extends Activity {

    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";

    @Nullable
    private FlutterEngine flutterEngine;
    @Nullable
    private FlutterView flutterView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        flutterEngine = FlutterEngineCache.getInstance().get(engineId != null ? engineId : FlutterBoost.ENGINE_ID);
        if (flutterEngine == null) {
            throw new IllegalStateException("No cached FlutterEngine " + engineId);
        }
        flutterView = new FlutterView(this, getUrl());
        flutterView.attachToFlutterEngine(flutterEngine);
        setContentView(flutterView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().attachToActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null && flutterEngine.getActivityControlSurface().getAttachedActivity() == this) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterEngine != null && flutterEngine.getActivityControlSurface().getAttachedActivity() == this) {
            flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine == null) {
            return;
        }
        if (flutterEngine.getActivityControlSurface().getAttachedActivity() == this) {
            flutterEngine.getActivityControlSurface().detachFromActivity();
        }
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
        if (getIntent().getBooleanExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, false)) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }

    @Nullable
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Serializable params = getIntent().getSerializableExtra(EXTRA_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : null;
    }

    public String getUniqueId() {
        return getIntent().getStringExtra(EXTRA_UNIQUE_ID);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private final String cachedEngineId;
        private boolean destroyEngineWithActivity = false;
        private String backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque.name();
        private String url;
        private HashMap<String, Object> params;
        private String uniqueId;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this(activityClass, FlutterBoost.ENGINE_ID);
        }

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = engineId;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode.name();
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * The map travels in the intent, so its values must be serializable.
         */
        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, params)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId != null ? uniqueId : FlutterBoostUtils.createUniqueId(url));
        }
    }
}
