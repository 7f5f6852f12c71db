/*
 * Shows the report Flutter screen on an engine created for this fragment. onCreate runs the
 * "report" Dart entrypoint through the shared engine group and registers device-info, path,
 * webview, sqflite and FlutterBoost plugins. It then caches the engine under a fixed key and
 * embeds a FlutterFragment bound to that key. The same engine receives method-call handlers for
 * data sync and incremental updates, and onResume adds one more FlutterMethodCallHandler carrying
 * the current activity. onDestroy releases overlay surfaces, destroys the engine and drops the
 * references to it and the embedded fragment.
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

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.deviceinfo.DeviceInfoPlugin;
import io.flutter.plugins.pathprovider.PathProviderPlugin;
import io.flutter.view.FlutterMain;

import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.module.flutter.base.FlutterMethodCallHandler;
import net.zennelia.admin.module.flutter.delegate.GMFlutterDelegate;
import net.zennelia.admin.module.flutter.methodHander.FlutterDataIncreaseUpdateMethodCallHandler;
import net.zennelia.admin.module.flutter.methodHander.FlutterDataSyncMethodCallHandler;
import net.zennelia.flutterplugin.gmwebviewplugin.GmWebviewPlugin;

public class FlutterReportFragment extends BaseFragment {
    @BindView(R.id.container)
    public FrameLayout container;
    /**
     * Cache key that links createEngine to withCachedEngine; both must use this same string.
     */
    private static final String REPORT_FLUTTER_ENGINE = "report_engine_";
    /**
     * Name of the Dart entrypoint function the engine runs.
     */
    private static final String REPORT_ENTRANCE = "report";

    public FlutterFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_fresh1;
    }

    private void createEngine() {
        FlutterEngine flutterEngine;
        DartExecutor.DartEntrypoint entrypoint =
                new DartExecutor.DartEntrypoint(
                        FlutterMain.findAppBundlePath(),
                        REPORT_ENTRANCE);
        // The group starts the engine at once, running the entrypoint from the app bundle path.
        flutterEngine = AppInitHelper.flutterEngineGroup
                .createAndRunEngine(getContext(), entrypoint);
        this.flutterEngine = flutterEngine;
        registerWith(flutterEngine);
        L.i("创建引擎" + REPORT_FLUTTER_ENGINE);
        // Replaces any engine cached earlier under this key, so the fragment attaches to the
        // report engine created most recently.
        FlutterEngineCache.getInstance().put(REPORT_FLUTTER_ENGINE, flutterEngine);
    }

    private void registerWith(@NonNull FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new DeviceInfoPlugin());
        flutterEngine.getPlugins().add(new PathProviderPlugin());
        flutterEngine.getPlugins().add(new GmWebviewPlugin());
        flutterEngine.getPlugins().add(new SqflitePlugin());
        flutterEngine.getPlugins().add(new FlutterBoostPlugin());
        // Must come after FlutterBoostPlugin is added, because getPlugin looks that instance up on
        // the engine.
        FlutterBoostUtils.getPlugin(flutterEngine).setDelegate(new GMFlutterDelegate());
    }

    public FlutterEngine flutterEngine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(" FlutterReportFragment onCreate");
        // Must run before the fragment is built, because the fragment resolves its engine from the
        // cache by key.
        createEngine();

        fragment = FlutterFragment.withCachedEngine(REPORT_FLUTTER_ENGINE)
                .renderMode(RenderMode.texture)
                .build();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();

        if (flutterEngine != null) {
            // Handlers bind to the engine's Dart executor. This one gets a null activity, and
            // onResume supplies one later.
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
        // Cleared after destroy so this fragment no longer holds the dead engine or the embedded
        // view fragment.
        flutterEngine = null;
        fragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flutterEngine != null) {
            // Runs on every resume, so each return to the screen binds a handler carrying the
            // currently attached activity.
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
        // The status bar is changed only while an activity is attached.
        if (getActivity() != null) {
            StatusBarUtils.setStatusBar(getActivity().getWindow(), ContextCompat.getColor(mContext, R.color.gray_nav_bar), Color.LTGRAY, false);
        }
    }
}
