package net.zennelia.admin;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.idlefish.flutterboost.FlutterBoost;
import com.solriro.common.ZenneliaCommonAppHelper;
import com.solriro.common.fresco.FrescoUtils;
import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.multilanguage.LanguageInitConfig;
import com.zennelia.multilanguage.http.model.ProjectType;
import com.zennelia.multilanguage.manager.LanguageManager;

import io.flutter.embedding.engine.FlutterEngineGroup;

import java.util.List;

import net.zennelia.admin.constant.Action;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.IZennelia;
import net.zennelia.admin.core.LanguageSharePreference;
import net.zennelia.admin.core.ZenneliaInterceptor;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.module.account.LoginActivity;
import net.zennelia.admin.module.flutter.base.FlutterMethodCallHandler;
import net.zennelia.admin.module.flutter.delegate.GMFlutterDelegate;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.more.RemainingTimeActivity;

/**
 * Sets up the libraries before the first screen, keeps the activity stack through AppInitHelper
 * and opens the expiry screen when MainActivity asks for the expiry check.
 */
public class App extends Application {

    /**
     * Set first thing in onCreate. Kotlin callers read it as App.context, Java callers through
     * getContext().
     */
    public static App context;

    public static App getContext() {
        return context;
    }

    /**
     * The company login is no longer valid: it is dropped, the account login stays, and the
     * account center replaces every open screen.
     */
    public static void tokenIllegal() {
        DataManager.getInstance().onLogout(false);
        AppInitHelper.INSTANCE.finishAllActivity();
        Intent intent = new Intent(context, AccountCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Both logins are no longer valid: the app logs out as the account center's logout does, and
     * the login screen replaces every open screen.
     */
    public static void accountIllegal() {
        DataManager.getInstance().onLogout(true);
        AppInitHelper.INSTANCE.finishAllActivity();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * ZenneliaInterceptor and the Flutter handlers send these with PERMISSION_RECEIVE. INVALID_USER
     * (err 6011): the login that the request carried ("login") is gone; when it is the company
     * login that one is dropped, when it is the account login the account is.
     * INVALID_ZENNELIA (err 6091, a server switch, a deleted account): the account is gone.
     * INVALID_1688 (err 6302, 6310): 1688 can no longer be used, and the open screen offers the
     * More tab, where it is renewed.
     */
    private final BroadcastReceiver invalidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IZennelia.ACTION_INVALID_USER.equals(action)) {
                // Whichever held login it is (an upload may send the account's as "key"); one that
                // an earlier answer dropped already is passed over, so the screens change once
                String login = intent.getStringExtra("login");
                if (login.equals(DataManager.getInstance().getUserKey())) {
                    tokenIllegal();
                } else if (login.equals(DataManager.getInstance().getAccountKey())) {
                    accountIllegal();
                }
            } else if (IZennelia.ACTION_INVALID_ZENNELIA.equals(action)) {
                accountIllegal();
            } else if (IZennelia.ACTION_INVALID_1688.equals(action)) {
                showToMoreDialog();
            }
        }
    };

    private static void showToMoreDialog() {
        List<Activity> stack = AppInitHelper.INSTANCE.getStack();
        if (stack.isEmpty()) {
            return;
        }
        Activity top = stack.get(stack.size() - 1);
        new AlertDialog.Builder(top)
                .setMessage(R.string.Option_1688cantUse)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.Confirm, (dialog, which) -> {
                    // "first.launch" opens MainActivity on its More tab
                    Intent intent = new Intent(top, MainActivity.class);
                    intent.setAction("first.launch");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    top.startActivity(intent);
                })
                .show();
    }

    /**
     * MainActivity sends "expire.check.now" after each startup sync. A company with no days left
     * gets RemainingTimeActivity in its "expire.check" mode, unless that screen is open already or
     * was closed since the last company login. The screen sends "expire.check" when it is closed;
     * more than 5 days past expiry it cannot be closed, so it comes back on every startup.
     */
    private final BroadcastReceiver expireCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DataManager dataManager = DataManager.getInstance();
            if (Action.EXPIRE_CHECK.equals(intent.getAction())) {
                // AccountCenterActivity clears the notice at the next company login
                dataManager.setRenewalNotice(true);
                return;
            }
            if (dataManager.getEnvironment().getLastDays() > 0 || dataManager.isRenewalNoticed()) {
                return;
            }
            for (Activity activity : AppInitHelper.INSTANCE.getStack()) {
                if (activity instanceof RemainingTimeActivity) {
                    return;
                }
            }
            Intent expire = new Intent(context, RemainingTimeActivity.class);
            expire.setAction(Action.EXPIRE_CHECK);
            expire.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(expire);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Zennelia reads the base domain from DataManager once, so DataManager comes first
        DataManager.init(this);
        LanguageSharePreference.initLanguage(this);
        ZenneliaCommonAppHelper.INSTANCE.init(BuildConfig.FLAVOR);
        // Activities wrap their context through LanguageManager, so it is set up before the first one
        LanguageManager.init(this, getLanguageInitConfig(), getLanguageBaseUrl());
        FrescoUtils.initFresco(this);
        BluetoothPrintManager.getInstance().init(this, BuildConfig.DEBUG);
        registerActivityLifecycleCallbacks(AppInitHelper.INSTANCE);

        // The report and marketing tabs run their own engines from this group
        AppInitHelper.INSTANCE.setFlutterEngineGroup(new FlutterEngineGroup(this));
        // The main engine answers "getLanguageValue" (event 230, which StartActivity waits for)
        // and carries the handlers that the native screens call
        FlutterBoost.instance().setup(this, new GMFlutterDelegate(), engine -> {
            new FlutterMethodCallHandler(engine.getDartExecutor(), null);
            FlutterMethodHandlerHelper.INSTANCE.init();
        });

        IntentFilter expireFilter = new IntentFilter(Action.EXPIRE_CHECK_NOW);
        expireFilter.addAction(Action.EXPIRE_CHECK);
        // Both actions are sent with this receiver permission by the app itself
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(expireCheckReceiver, expireFilter, IZennelia.PERMISSION_RECEIVE, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(expireCheckReceiver, expireFilter, IZennelia.PERMISSION_RECEIVE, null);
        }
        IntentFilter invalidFilter = new IntentFilter(IZennelia.ACTION_INVALID_USER);
        invalidFilter.addAction(IZennelia.ACTION_INVALID_ZENNELIA);
        invalidFilter.addAction(IZennelia.ACTION_INVALID_1688);
        // Most senders add this category, and a filter must hold every category of an intent
        invalidFilter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(invalidReceiver, invalidFilter, IZennelia.PERMISSION_RECEIVE, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(invalidReceiver, invalidFilter, IZennelia.PERMISSION_RECEIVE, null);
        }

        // Until the privacy terms are accepted, Flutter's "clickAgree" does this instead
        if (DataManager.getInstance().checkPrivacyStatus()) {
            AppInitHelper.INSTANCE.agreePrivacy();
        }
    }

    /**
     * Language files are requested as the admin project (app_pid 91) through the same interceptor
     * as the other backend calls.
     */
    private LanguageInitConfig getLanguageInitConfig() {
        LanguageInitConfig.Builder builder = new LanguageInitConfig.Builder();
        builder.setInterceptor(new ZenneliaInterceptor());
        builder.setProjectType(ProjectType.ADMING);
        builder.setAppVersion(BuildConfig.VERSION_NAME);
        builder.setProjectId("91");
        builder.setLogSwitch(BuildConfig.DEBUG);
        return builder.build();
    }

    /**
     * The language service path starts with "index.php/", so it takes the root of the backend's
     * base domain: "https://host/index.php/" gives "https://host/".
     */
    private String getLanguageBaseUrl() {
        Uri baseDomain = Uri.parse(DataManager.getInstance().getBaseDomain());
        return baseDomain.getScheme() + "://" + baseDomain.getEncodedAuthority() + "/";
    }
}
