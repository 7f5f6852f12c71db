// Stand-in for FlutterBoost's FlutterBoostFragment: a FlutterFragment showing one route of the shared engine.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostFragment extends FlutterFragment {

    public static final String ARG_URL = "url";
    public static final String ARG_URL_PARAM = "url_param";
    public static final String ARG_UNIQUE_ID = "unique_id";

    /**
     * The engine cached under the id in the arguments, else FlutterBoost's shared engine.
     */
    @Nullable
    @Override
    protected FlutterEngine provideFlutterEngine() {
        FlutterEngine engine = super.provideFlutterEngine();
        return engine != null ? engine : FlutterBoost.instance().getEngine();
    }

    @Nullable
    @Override
    protected String getPageLabel() {
        return getUrl();
    }

    public String getUrl() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(ARG_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        Bundle arguments = getArguments();
        Serializable params = arguments == null ? null : arguments.getSerializable(ARG_URL_PARAM);
        return params instanceof Map ? (Map<String, Object>) params : null;
    }

    public String getUniqueId() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(ARG_UNIQUE_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        onUpdateSystemUiOverlays();
    }

    protected void onUpdateSystemUiOverlays() {
        updateSystemUiOverlays();
    }
}
