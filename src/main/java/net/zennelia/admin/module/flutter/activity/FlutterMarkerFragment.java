/*
 * Shows the marketing Flutter screen on an engine made for this fragment. onCreate starts a new
 * engine from the shared engine group at the "marketing" Dart entrypoint, then registers plugins
 * and the FlutterBoost delegate. It caches the engine under a fixed key and embeds a
 * FlutterFragment that looks the engine up by that key. Method-call handlers are bound to the
 * engine's Dart executor in onCreate, and onResume makes another FlutterMethodCallHandler with the
 * current activity. onDestroy releases overlay surfaces, destroys the engine and clears both
 * references.
 */
package net.zennelia.admin.module.flutter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.L;
import com.solriro.zennelia.common.utils.StatusBarUtils;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.FlutterBoostUtils;
import com.tekartik.sqflite.SqflitePlugin;

import dev.fluttercommunity.plus.connectivity.ConnectivityPlugin;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import io.flutter.view.FlutterMain;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.module.flutter.base.FlutterMethodCallHandler;
import net.zennelia.admin.module.flutter.delegate.GMFlutterDelegate;
import net.zennelia.admin.module.flutter.methodHander.FlutterDataIncreaseUpdateMethodCallHandler;
import net.zennelia.admin.module.flutter.methodHander.FlutterDataSyncMethodCallHandler;

public class FlutterMarkerFragment extends BaseFragment {

    @BindView(R.id.container)
    public FrameLayout container;
    /**
     * Name of the Dart entrypoint function the new engine runs.
     */
    private static final String MARKET_ENTRANCE = "marketing";

    /**
     * FlutterEngineCache key; the FlutterFragment built in onCreate finds the engine only because
     * createEngine stored it under this key first.
     */
    private static final String MARKET_FLUTTER_ENGINE = "market_engine_";


    public FlutterFragment fragment;

    private void createEngine() {
        FlutterEngine flutterEngine;
        DartExecutor.DartEntrypoint entrypoint =
                new DartExecutor.DartEntrypoint(
                        FlutterMain.findAppBundlePath(),
                        MARKET_ENTRANCE);
        flutterEngine = AppInitHelper.flutterEngineGroup
                .createAndRunEngine(getContext(), entrypoint);
        this.flutterEngine = flutterEngine;
        registerWith(flutterEngine);
        // Putting under an existing key replaces the earlier engine, so the cache points at the
        // engine most recently created by this screen.
        FlutterEngineCache.getInstance().put(MARKET_FLUTTER_ENGINE, flutterEngine);
    }

    private void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new PathProviderPlugin());
        flutterEngine.getPlugins().add(new SqflitePlugin());
        flutterEngine.getPlugins().add(new FlutterBoostPlugin());
        flutterEngine.getPlugins().add(new ConnectivityPlugin());
        // Must follow adding FlutterBoostPlugin, because getPlugin reads that plugin instance back
        // from the engine.
        FlutterBoostUtils.getPlugin(flutterEngine).setDelegate(new GMFlutterDelegate());
    }

    public FlutterEngine flutterEngine;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_fresh1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(" FlutterMarkerFragment onCreate");
        // The engine has to be created and cached before withCachedEngine builds the fragment
        // below.
        createEngine();

        fragment = FlutterFragment.withCachedEngine(MARKET_FLUTTER_ENGINE)
                .renderMode(RenderMode.texture)
                .build();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();

        if (flutterEngine != null) {
            // The first handler gets no activity; onResume creates another that carries the
            // attached activity.
            new FlutterMethodCallHandler(flutterEngine.getDartExecutor(), null);

            new FlutterDataSyncMethodCallHandler(flutterEngine.getDartExecutor(), false);

            new FlutterDataIncreaseUpdateMethodCallHandler(flutterEngine.getDartExecutor());
        }

    }


    @Override
    public void onDestroy() {
        // Release overlay surfaces before the engine is destroyed
        flutterEngine.getPlatformViewsController().destroyOverlaySurfaces();
        super.onDestroy();
        flutterEngine.destroy();
        // References are dropped after destroy so neither the dead engine nor the embedded
        // fragment stays reachable from here.
        flutterEngine = null;
        fragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler is created on each resume, passing the activity the fragment is attached
        // to at that moment.
        if (flutterEngine != null) {
            new FlutterMethodCallHandler(flutterEngine.getDartExecutor(), getActivity());
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMarginTopStatusBarHeight(container);

    }


    @Override
    public void onVisible() {
        super.onVisible();
        // The status bar is styled only while an activity is attached, using the gray nav-bar
        // color with light gray as the second color.
        if (getActivity() != null) {
            StatusBarUtils.setStatusBar(getActivity().getWindow(), ContextCompat.getColor(mContext, R.color.gray_nav_bar), Color.LTGRAY, false);
        }
    }
}
