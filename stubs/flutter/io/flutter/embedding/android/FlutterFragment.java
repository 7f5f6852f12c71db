// Stand-in for Flutter's FlutterFragment: a Fragment that shows an engine's page (a placeholder view here).
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterFragment extends Fragment {

    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";

    @Nullable
    private FlutterActivityAndFragmentDelegate delegate;

    public FlutterFragment() {
        setArguments(new Bundle());
    }

    @NonNull
    public static CachedEngineFragmentBuilder withCachedEngine(@NonNull String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    /**
     * The engine cached under the id in the arguments; null when there is none.
     */
    @Nullable
    protected FlutterEngine provideFlutterEngine() {
        Bundle arguments = getArguments();
        String engineId = arguments == null ? null : arguments.getString(ARG_CACHED_ENGINE_ID);
        return engineId == null ? null : FlutterEngineCache.getInstance().get(engineId);
    }

    /**
     * What the placeholder names: the Dart entrypoint the engine runs.
     */
    @Nullable
    protected String getPageLabel() {
        FlutterEngine engine = getFlutterEngine();
        DartExecutor.DartEntrypoint entrypoint = engine == null ? null : engine.getDartExecutor().getEntrypoint();
        return entrypoint == null ? null : entrypoint.dartEntrypointFunctionName;
    }

    @Nullable
    public FlutterEngine getFlutterEngine() {
        return delegate == null ? null : delegate.flutterEngine;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        delegate = new FlutterActivityAndFragmentDelegate();
        delegate.flutterEngine = provideFlutterEngine();
        if (delegate.flutterEngine == null) {
            throw new IllegalStateException("No cached FlutterEngine for this FlutterFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlutterView flutterView = new FlutterView(inflater.getContext(), getPageLabel());
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            flutterView.attachToFlutterEngine(engine);
        }
        if (delegate != null) {
            delegate.flutterView = flutterView;
        }
        return flutterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlutterEngine engine = getFlutterEngine();
        if (engine != null && getActivity() != null) {
            engine.getActivityControlSurface().attachToActivity(getActivity());
        }
        updateSystemUiOverlays();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delegate != null && delegate.flutterView != null) {
            delegate.flutterView.detachFromFlutterEngine();
            delegate.flutterView = null;
        }
    }

    @Override
    public void onDetach() {
        FlutterEngine engine = getFlutterEngine();
        if (engine != null && engine.getActivityControlSurface().getAttachedActivity() == getActivity()) {
            engine.getActivityControlSurface().detachFromActivity();
        }
        super.onDetach();
        delegate = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The Dart page sets the system bars; this host has none to apply.
     */
    public void updateSystemUiOverlays() {
    }

    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;

        protected CachedEngineFragmentBuilder(@NonNull String engineId) {
            this.engineId = engineId;
        }

        @NonNull
        public CachedEngineFragmentBuilder renderMode(@NonNull RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        @NonNull
        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
            args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
            fragment.setArguments(args);
            return fragment;
        }
    }
}
