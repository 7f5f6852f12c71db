/*
 * Runs the main tabbed screen: a swipe pager of function pages tied to a bottom tab bar, inside
 * the drawer supplied by DrawerBaseActivity. initData builds the ordered function list, initViews
 * binds the pager and tabs to it, and on a fresh create the presenter loads startup data. The
 * DataManager listeners added in afterOnCreate and removed in onDestroy turn sync results into
 * filter-key refreshes, tab rebuilds and toolbar syncs. RxBus events and new-intent extras become
 * page switches or screen launches. The class also chains popup dialogs over Flutter channels,
 * steps a newbie guide across the More and goods tabs, routes activity results and installs
 * downloaded APKs.
 */
package net.zennelia.admin.module.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.app.hubert.guide.util.ScreenUtils;
import com.zennelia.bluetoothprint.BluetoothPrintManager;
import com.zennelia.multilanguage.manager.LanguageManager;
import com.google.android.material.tabs.TabLayout;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.L;
import com.idlefish.flutterboost.FlutterBoost;
import com.pellavo.lib.logger.Logger;

import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.SDKHelper;
import net.zennelia.admin.base.preference.PreferenceManager;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.GuideHelper;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.FlowFilterChangeEvent;
import net.zennelia.admin.event.OrderFilterChangeEvent;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.DrawerHelper;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.flutter.activity.MoreFragmentFresh;
import net.zennelia.admin.module.flutter.base.FlutterCloseAction;
import net.zennelia.admin.module.flutter.base.FlutterPageKey;
import net.zennelia.admin.module.flutter.base.NativePathHelper;
import net.zennelia.admin.module.flutter.base.PageRouter;
import net.zennelia.admin.module.flutter.bean.Coordinate;
import net.zennelia.admin.module.flutter.methodHander.OnGetCoordinateListener;
import net.zennelia.admin.module.flutter.methodHander.TrackAction;
import net.zennelia.admin.module.goods.BaseGoodsCusFragment;
import net.zennelia.admin.module.goods.GoodsFragment;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.reservation.BaseReservationFragment;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.module.web.ReplenishWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.CustomerServiceManager;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.InstallUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.widget.InterceptRelativeLayout;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.lib.core.bean.Activity;
import net.zennelia.lib.core.bean.BottomMenu;
import net.zennelia.lib.core.bean.Category;
import net.zennelia.lib.core.bean.DrawerTab;
import net.zennelia.lib.core.bean.Environment;
import net.zennelia.lib.core.bean.PopResponse;
import net.zennelia.lib.core.bean.QRCodeResult;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.Version;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's MainView and listens to its own pager, so each page selection drives the
 * goods list sign, the toolbar and filter sync, and the More badge.
 */
public class MainActivity extends DrawerBaseActivity<MainPresenter> implements MainPresenter.MainView, ViewPager.OnPageChangeListener {

    @BindView(R.id.tabs)
    public TabLayout tabs;

    @BindView(R.id.pages)
    public ScrollableViewPager pages;

    @BindView(R.id.layout_intercept)
    public InterceptRelativeLayout interceptRelativeLayout;

    @BindView(R.id.layout_intercept_tab)
    public InterceptRelativeLayout tabInterceptLayout;

    @BindView(R.id.layout_bottom_tab)
    public RelativeLayout tabsContainerLayout;

    @BindView(R.id.tabs_line)
    public View tabsLine;

    /**
     * Set by notifyTabOne when the goods list sign changes. syncToolBar reads it to decide whether
     * to reload goods, then resets it to false at its end, so each change triggers one reload.
     */
    public boolean notifyGoods = false;
    public Toast exitToast;

    /**
     * Index of the last selected page, written at the very end of onPageSelected. syncToolBar and
     * onBackPressed read it, so during a selection it still holds the page being left.
     */
    private int pagePosition = 0;
    /**
     * Sign of the goods list now applied. It starts at -1, so on the first visit to the goods page
     * notifyTabOne sees it differ from newGoodsList and applies the wanted list once.
     */
    private int oldGoodsList = -1;
    /**
     * Sign of the goods list wanted next, taken from a bi key through MainHelper.getMainTabSign.
     * It starts at 4, and nofityGoodsFilterTabsDataChange falls back to 4 when the stored tab
     * index is out of range.
     */
    private int newGoodsList = 4;
    /**
     * Bottom filter tabs for the goods page. syncToolBar and nofityGoodsFilterTabsDataChange show
     * the bottom strip only when the list for the current page has more than one entry.
     */
    private ArrayList<DrawerTab> goodsFilterTabList = new ArrayList<>();
    /**
     * Bottom filter tabs for the customer page: the client list always, plus the supplier list
     * when plugin 134 is enabled.
     */
    private ArrayList<DrawerTab> clientFilterTabList = new ArrayList<>();
    private ActionBarDrawerToggle toggle;
    private FragmentManager fm = getSupportFragmentManager();
    private FragmentTransaction fragmentTransaction = fm.beginTransaction();
    /**
     * Time of the back press that last showed the exit toast. A second press less than 2000 ms
     * later exits the app.
     */
    private long lastTapTime;
    private MainAdapter mainAdapter;
    /**
     * Ordered functions behind both the adapter and the tabs. Every position lookup goes through
     * it, so initData must fill it before setupPagesWithTabs reads it.
     */
    private MainFunction mainFunction = new MainFunction();
    /**
     * Kept after installApp(File) so that installApp() can retry once the user comes back from the
     * unknown-sources settings screen.
     */
    private File apkFile;
    /**
     * Set when the install-permission settings screen is opened. onResume clears it, so the
     * install retry happens once.
     */
    private boolean toInstallSetting;
    /**
     * Goods guide page number offset by 3: library page 0 becomes 3 and page 4, the last of the
     * five goods pages, becomes 7. The offset keeps it clear of setting guide pages 0 to 2 in
     * GuideHelper.
     */
    private int currentGuidePage;
    /**
     * True between a guide's onShowed and onRemoved. It blocks showStartGuide, and it makes
     * drawerClosed return early, so the guide opening and closing the drawer doesn't trigger a
     * toolbar sync.
     */
    private boolean isGuideShowing;

    /**
     * Handles DataManager sync callbacks. It is registered in afterOnCreate, after the adapter and
     * tabs it touches exist, and removed in onDestroy.
     */
    private DataManager.OnDataSyncListener onDataSyncListener = new DataManager.OnDataSyncListener() {

        @Override
        public void onPluginSync(int type) {
            // The size group sync runs only when plugin 158 is enabled. The finish event is posted
            // whether or not it ran.
            if (DataManager.getInstance().isPluginEnable(158)) {
                mPresenter.syncSizeGroup();
            }
            RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_PLUGIN_SYNC_FINISH));
            AppInitHelper.INSTANCE.initAliVideo();
            // Type 1 refreshes only the bill list filter keys. Every other type refreshes the
            // finance keys, tells the goods spinner to update, and rebuilds the goods filter tabs
            // with the new plugin state.
            if (type == 1) {
                MainActivity.this.refreshData(SceneProtocol.BILL_LIST.getBiKey());
            } else {
                MainActivity.this.refreshData(MainHelper.getFianceBiKey());
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_GOODS_FRAGMENT_SPINNER_UPDATE));
                MainActivity.this.nofityGoodsFilterTabsDataChange();
            }
            // A reservation fragment in the goods slot gets the sync directly, because it doesn't
            // take part in the goods filter reload that the other branch feeds.
            if (mainAdapter.getCurrentGoodsFragment() instanceof BaseReservationFragment) {
                BaseReservationFragment reservationFragment = (BaseReservationFragment) mainAdapter.getCurrentGoodsFragment();
                if (reservationFragment != null) {
                    reservationFragment.onPluginSync();
                }
            }
            // The client tabs are rebuilt last, so the supplier tab matches the plugin 134 state
            // after this sync.
            MainActivity.this.setupClientFilterTabs();
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onStartup(Environment env) {
            // The expiry check is sent first, on every startup, whether or not the bottom menu
            // changed.
            MainActivity.this.checkForExpire();

            boolean sameBottomMenuList = mainFunction.isSameBottomMenuList(DataManager.getInstance().getAppConfig().getBottomMenuList());
            L.e("isSameBottomMenuList: " + sameBottomMenuList);
            // A bottom menu unlike the one the tabs were built from rebuilds the pager and tabs
            // and stops there. Category sync, push setup and the startup event then wait for a
            // later startup that finds the menu unchanged.
            if (!sameBottomMenuList) {
                MainActivity.this.onBottomMenuChange(false);
            } else {
                // 同步产品分类
                mPresenter.syncCategories();
                MainActivity.this.refreshData(MainHelper.getFianceBiKey());
                mPresenter.initJpush(env);
                "first.launch".equals(getIntent().getAction());
                // Posted sticky so subscribers that register after startup still get it. onDestroy
                // clears all sticky events.
                RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_STARTUP_SUCCESS));
                MainActivity.this.showAdvertisementsDialog();
                // The unread chat count reaches the More page, and shows its badge, only on
                // non-foreign builds and only when the count is above zero.
                if (!AppTypeUtils.isForeign()) {
                    if (SDKHelper.INSTANCE.currentConnectUnReadMsgCount() > 0) {
                        MainActivity.this.invokeMoreSendChatUnreadCount(SDKHelper.INSTANCE.currentConnectUnReadMsgCount());
                    }
                }
            }
        }

        @Override
        public void onCategoriesSync(List<Category> categories, String biKey) {
        }

        @Override
        public void onStaffSync(List<Staff> pendingStaffs, List<Staff> validStaffs, List<Staff> expiredStaffs, List<Staff> inviteStaffs) {
            super.onStaffSync(pendingStaffs, validStaffs, expiredStaffs, inviteStaffs);
            MainActivity.this.refreshData(MainHelper.getStaffBiKey());
        }

        @Override
        public void onActivitySync(Activity activity) {

        }

        @Override
        public void onVersionUpdate(Version version) {
            // Forced update: the dialog can't be cancelled, and the positive button gets its own
            // click listener in onShow. That listener replaces the dialog's auto-dismiss, so the
            // dialog stays up after a tap and can be tapped again.
            if (version.isForce()) {
                //强制更新
                final AlertDialog mDialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.Option_updateNow)
                        .setCancelable(false)
                        .setMessage(version.getNote())
                        .setPositiveButton(R.string.Update, null).create();
                mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppTypeUtils.isForeign()) {
                                    // Foreign builds go to the store listing; the others download
                                    // and install through UpdateTask, which ends in installApp.
                                    InstallUtils.installByGooglePlay(mContext, true);
                                } else {
                                    new UpdateTask(MainActivity.this, false).execute(version);
                                }
                            }
                        });
                    }
                });
                mDialog.show();
            } else if (version.isPrompt()) { //提示更新
                // If the user chose "later" today, the method returns here, skipping both the
                // popup fetch and the More badge check below.
                if (DataManager.getInstance().isIgnoreVersionUpdateToday()) {
                    return;
                }

                new AlertDialog.Builder(MainActivity.this).setTitle(R.string.Option_updateNow)
                        .setMessage(version.getNote())
                        .setPositiveButton(R.string.Update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (AppTypeUtils.isForeign()) {
                                    InstallUtils.installByGooglePlay(mContext, true);
                                } else {
                                    new UpdateTask(MainActivity.this, false).execute(version);
                                }
                            }
                        })
                        .setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The popup chain starts only from the "later" button or when no
                                // update is due. The forced path and the accepted prompt never
                                // fetch popups.
                                DataManager.getInstance().updateLater();
                                mPresenter.getPopData();
                            }
                        }).show();
            } else {
                mPresenter.getPopData();
            }
            // When the current version compares above the fixed threshold, the More tab's badge
            // view is made visible. Selecting any page hides it again in onPageSelected.
            if (ZenneliaUtil.versionCompare(DataManager.getInstance().getVersion().getCurrent(), "2.65.8") > 0) {
                int index = MainActivity.this.findPositionByFunction(Function.MORE);
                final TabLayout.Tab tab = tabs.getTabAt(index);
                if (tab != null && tab.getCustomView() != null) {
                    View viewById = tab.getCustomView().findViewById(R.id.badge);
                    if (viewById != null) {
                        viewById.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    private void checkForExpire() {
        // Only receivers holding the named permission get the broadcast.
        sendBroadcast(new Intent("expire.check.now"), "net.zennelia.permission.RECEIVE");
    }

    /**
     * Rebuilds the tab views when the font scale changes, so the labels and widths are measured
     * again at the new size. Domain changes are ignored.
     */
    private DataManager.OnConfigChangeListener onConfigChangeListener = new DataManager.OnConfigChangeListener() {
        @Override
        public void onFontScaleChange(float scaleValue) {
            // 字体大小变了，需要重新刷新View
            notifyTabAdapter();
        }

        @Override
        public void onDomainChange(String property) {
        }
    };

    @Override
    @SuppressLint("StringFormatMatches")
    public void onCreate(Bundle savedInstanceState) {
        // Language constants start loading off the main thread. The main filter keys then refresh,
        // and once they succeed a forced toolbar sync reloads the goods, customer and order lists.
        super.onCreate(savedInstanceState);
        this.initLanguage();
        refreshData(DrawerHelper.getMainKeys(), new DrawerBaseActivity.OnGetFilterListener() {
            @Override
            public void onSuccess() {
                syncToolBar(true, false);
            }
        });
        afterOnCreate(savedInstanceState);
        // Flutter is told the user is logged in. onDestroy reports the logout.
        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.notifyFlutterLoginStatus(true);
        // A first-launch intent returns before the validation step. setupPagesWithTabs also uses
        // that action to jump to the More tab.
        if (null != getIntent() && "first.launch".equals(getIntent().getAction())) {
            return;
        }
        AppInitHelper.INSTANCE.showValidate(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.include_main_content;
    }

    @Override
    public void afterOnCreate(@Nullable Bundle savedInstanceState) {
        SDKHelper.INSTANCE.resumePush(getApplicationContext());
        initData();
        initViews();

        // Startup, category sync, the Bluetooth print config and the log keys run only on a fresh
        // create. A recreated activity skips them and keeps its restored state. onDestroy releases
        // the print service.
        if (null == savedInstanceState) {
            // startup(null) is the plain startup. Its result arrives through
            // onDataSyncListener.onStartup, which was registered just below.
            mPresenter.startup(null);
            mPresenter.syncGoodsCategories(new HashMap<String, String>());
            mPresenter.getBluetoothInfo();
            mPresenter.getAliLogInfo();
        }

        // Listeners are added after initViews, so their callbacks can use mainAdapter, tabs and
        // the filter lists at once.
        DataManager.getInstance().addListener(onDataSyncListener);
        DataManager.getInstance().addListener(onConfigChangeListener);
        // The guide is tried on every create, but showStartGuide returns early once all guide
        // pages are read, while one is showing, or on foreign builds.
        showStartGuide();
        SDKHelper.INSTANCE.initFirebaseMessaging();
    }

    private void initData() {
        ArrayList<MainFunctionBean> newFunctionList = new ArrayList<>();
        List<BottomMenu> bottomMenuList = DataManager.getInstance().getAppConfig().getBottomMenuList();
        // With no configured bottom menu, the default order is goods, customer, finance, more.
        // Customer is left out when the company preference marks the role as goods manager, so
        // that role gets three tabs: goods at 0, finance at 1 and more at 2.
        if (bottomMenuList == null || bottomMenuList.isEmpty()) {
            newFunctionList.add(new MainFunctionBean(Function.GOODS, R.layout.view_main_tab_goods));
            boolean roleGoodsManage = PreferenceManager.getCompanyPreference().get("is_role_goods_Manage", Boolean.FALSE);
            if (!roleGoodsManage) {
                newFunctionList.add(new MainFunctionBean(Function.CUSTOMER, R.layout.view_main_tab_customer));
            }
            newFunctionList.add(new MainFunctionBean(Function.FINANCE, R.layout.view_main_tab_order));
            newFunctionList.add(new MainFunctionBean(Function.MORE, R.layout.view_main_tab_more));
        } else {
            mainFunction.setBottomMenuList(bottomMenuList);
            newFunctionList.addAll(mainFunction.getMainFunctionBeanListByBottomMenu());
        }
        // The list is cleared and refilled in place, so any holder of mainFunction's list sees the
        // new entries.
        mainFunction.getMainFunctionBeanList().clear();
        mainFunction.getMainFunctionBeanList().addAll(newFunctionList);
    }

    private void initViews() {
        setupDrawerWithToolBar();
        setupGoodsFilterTabs();
        setupClientFilterTabs();
        setupPagesWithTabs();
    }

    private void setupDrawerWithToolBar() {
        // Both description strings are the app name. The drawer listener lets the toggle follow
        // the drawer's open state, and onPostCreate syncs its icon.
        toggle = new ActionBarDrawerToggle(this, getDrawer(), R.string.app_name, R.string.app_name);
        getDrawer().addDrawerListener(toggle);
    }

    private void setupGoodsFilterTabs() {
        goodsFilterTabList.clear();
        // The goods filter starts with only the in-stock tab. nofityGoodsFilterTabsDataChange
        // resizes this list after a plugin sync.
        goodsFilterTabList.add(new DrawerTab(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), getString(R.string.Product_stock)));
    }

    private void setupClientFilterTabs() {
        clientFilterTabList.clear();
        LanguageManager.getString("dsfsd");
        LanguageManager.getString("ghjzz");
        LanguageManager.getString("rtyey");
        clientFilterTabList.add(new DrawerTab(SceneProtocol.CLIENT_LIST.getBiKey(), getString(R.string.Client)));
        // The supplier tab is added only when plugin 134 is enabled, which leaves one or two
        // client tabs. That count decides whether the bottom strip shows on the customer page.
        if (DataManager.getInstance().isPluginEnable(134)) {
            clientFilterTabList.add(new DrawerTab(SceneProtocol.SUPPLIER_LIST.getBiKey(), getString(R.string.Client_supplierClient)));
        }
    }

    private void setupPagesWithTabs() {
        mainAdapter = new MainAdapter(getSupportFragmentManager(), mainFunction.getFunctionList());
        pages.setAdapter(mainAdapter);
        // The offscreen limit equals the page count, so every page fragment stays alive once
        // created and keeps its list state between tab switches.
        pages.setOffscreenPageLimit(mainFunction.getFunctionList().size());
        tabs.setupWithViewPager(pages);
        // setupWithViewPager recreates the tabs from the adapter, so the custom views must be set
        // after it. Tab i takes the layout of bean i, which assumes the adapter and bean lists are
        // the same length.
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            tabs.getTabAt(i).setCustomView(((MainFunctionBean) mainFunction.getMainFunctionBeanList().get(i)).getTabLayoutId());
        }
        // Removing before adding keeps exactly one listener when this runs again from
        // onBottomMenuChange.
        pages.removeOnPageChangeListener(this);
        pages.addOnPageChangeListener(this);
        if ("first.launch".equals(getIntent().getAction())) {
            // Posted to the pager's message queue, so the jump to More happens after the adapter
            // and tabs just set up have been processed.
            pages.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pages.setCurrentItem(findPositionByFunction(Function.MORE), false);
                }
            }, 0L);
        }
    }

    @Override
    public void onReceiveEvent(int what, BaseEvent event) {
        super.onReceiveEvent(what, event);
        // These checks run before the two switches, so one event value can act both here and in a
        // switch case.
        if (what == Event.EVENT_STOCK_WARNING_PUSH) {
            onStockWarn();
        }
        if (what == Event.EVENT_NOTIFICATION_CHAT) {
            setMoreBadge(View.GONE);
        }
        if (what == Event.EVENT_CHAT_UNREAD) {
            invokeMoreSendChatUnreadCount((int) event.getData());
        }

        switch (what) {
            case Event.EVENT_NOTIFICATION_REPLENISHMENT_ORDER:
                try {
                    // The payload is a Tuple2 of two strings for the order view. A payload of
                    // another type is caught, and nothing opens.
                    Tuple2 second_data = (Tuple2) event.getData();
                    startActivity(NWebActivity.viewOrder(MainActivity.this, (String) second_data._1, (String) second_data._2));
                } catch (Exception exception) {
                }
                break;
            case Event.EVENT_NOTIFICATION_UP_DOWN_STREAM:
                String url = (String) event.getData();
                startActivity(NWebActivity.viewUrl(MainActivity.this, getString(R.string.new_mask), url));
                // The up/down stream counter is updated after the web page opens.
                DataManager.getInstance().setUpDownStreamNum();
                break;
            case Event.EVENT_STARTUP:
                mPresenter.startup("Advanced");
                break;
            case Event.EVENT_SUPPLIER_UPDATE:
                mPresenter.tempSupplierRequest();
                break;
            default:
                break;
        }

        switch (what) {
            case Event.EVENT_GET_AUTH_APPLY_NUM_SUCCESS:
                handleCustomerNotice((int) event.getData());
                break;
            case Event.EVENT_LOGOUT:
                finish();
                break;
            case Event.EVENT_NOTIFICATION_CHAT_WITH_MESSAGE:
                CustomerServiceManager.initKefuSystem((String) event.getData());
                break;
            case Event.EVENT_OPEN_MAIN_REPORT:
            // Opening or closing the main report changes the bottom menu, so startup runs again
            // and onStartup rebuilds the tabs if the menu now differs.
            case Event.EVENT_CLOSE_MAIN_REPORT:
                onBottomMenuChange(true);
                break;
            case Event.EVENT_FCM_TOKEN:
                String token = (String) event.getData();
                mPresenter.pushFireMessageToken(token);
                break;
            case Event.EVENT_SCAN_RESULT:
                String code = (String) event.getData();
                // A null scan result is not sent to the presenter.
                if (code != null) {
                    mPresenter.sendCode(code);
                }
                break;
            case Event.EVENT_NOTIFICATION_CUSTOMER_APPLY_AUTH: {
                // The payload must be a Long id. It is unboxed, so a null payload throws.
                long id = (Long) event.getData();
                FlutterJumpHelper.jumpReplenishPal(mContext, id);
                break;
            }
            case Event.EVENT_NOTIFICATION_RENEWAL:
                FlutterJumpHelper.jumpRenewal(mContext);
                break;
            case Event.EVENT_NOTIFICATION_REPORT:
                FlutterJumpHelper.jumpMallReport(this);
                break;
            case Event.EVENT_NOTIFICATION_BHB_RENEWAL:
                FlutterJumpHelper.jumpBrowserRelative(mContext, "/bhb-renew.html", null);
                break;
            case Event.EVENT_NOTIFICATION_BHB_ACCESS_ANALYSIS:
                NativePathHelper.Companion.toNative(mContext, ReplenishWebActivity.class, "access_analysis");
                break;
            case Event.EVENT_NOTIFICATION_BHB_MSG:
                // Replenishment version 0 opens the native replenishment page. Any other version
                // opens the renewal web page.
                if (DataManager.getInstance().getEnvironment().getBuhuobaoVersion() == 0) {
                    NativePathHelper.Companion.toNative(mContext, ReplenishWebActivity.class, null);
                    break;
                }
                FlutterJumpHelper.jumpBrowserRelative(mContext, "/bhb-renew.html", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveStickyEvent(int what, BaseEventSticky sticky) {
        super.onReceiveStickyEvent(what, sticky);
        // A stock warning posted sticky is handled here too, so a warning posted before this
        // activity subscribed still reaches onStockWarn.
        if (what == Event.EVENT_STOCK_WARNING_PUSH) {
            onStockWarn();
        }
    }

    private void dealRsPro(Intent intent, String rsPro) {
        // Maps a replenishment route to a page switch. Customer routes do nothing when the
        // customer tab is absent, because findPositionByFunction would return 0 and land on the
        // first tab. Guide routes also call setGuideMode before posting the event their fragment
        // listens for.
        switch (rsPro) {
            case "product/set_cat5_guide":
                pages.setCurrentItem(findPositionByFunction(Function.GOODS));
                switchToGoodsStock();
                setGuideMode(true);
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_PRODUCT_SET_CAT5_GUIDE));
                break;
            case "client/list":
                if (mainFunction.isContainFunction(Function.CUSTOMER)) {
                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                }
                break;
            case "client/auth_guide":
                if (mainFunction.isContainFunction(Function.CUSTOMER)) {
                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                    switchToCustomer();
                    setGuideMode(true);
                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CLIENT_AUTH_GUIDE));
                }
                break;
            case "finance/order_list":
                pages.setCurrentItem(findPositionByFunction(Function.FINANCE));
                // Switches the finance page to its first sub page and filters it by replenishment
                // orders.
                refreshOrderFilter();
                break;
            case "product/list":
                pages.setCurrentItem(findPositionByFunction(Function.GOODS));
                break;
            case "client/batch_set_cat5":
                if (mainFunction.isContainFunction(Function.CUSTOMER)) {
                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                    switchToCustomer();
                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CLIENT_BATCH_SET));
                }
                break;
            case "batch/setting/goods":
                goodsBatch();
                break;
            case "product/batch_set_cat5":
                pages.setCurrentItem(findPositionByFunction(Function.GOODS));
                switchToGoodsStock();
                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_PRODUCT_BATCH_SET));
                break;
            case "client/set_cat5_guide":
                if (mainFunction.isContainFunction(Function.CUSTOMER)) {
                    pages.setCurrentItem(findPositionByFunction(Function.CUSTOMER));
                    switchToCustomer();
                    setGuideMode(true);
                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CLIENT_SET_CAT5_GUIDE));
                }
                break;
            default:
                break;
        }
    }

    private void goodsBatch() {
        // Selects the mask filter data first, then refreshes the in-stock filter keys, and only
        // after that succeeds moves to the stock list through refreshMaskData.
        MainHelper.selectedMaskData();
        refreshData(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), new OnGetFilterListener() {
            @Override
            public void onSuccess() {
                refreshMaskData();
            }
        });
    }

    private void handleCustomerNotice(int counts) {
        // Only the first tab holding CUSTOMER is updated. A count above zero shows the number in
        // its dot; zero or below hides the dot.
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            Function function = (Function) mainFunction.getFunctionList().get(i);
            if (!Function.CUSTOMER.equals(function))
                continue;
            if (tabs.getTabAt(i) != null) {
                final TabLayout.Tab tab = tabs.getTabAt(i);
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_dot = customView.findViewById(R.id.tv_dot);
                    if (counts > 0) {
                        tv_dot = customView.findViewById(R.id.tv_dot);
                        tv_dot.setVisibility(View.VISIBLE);
                        tv_dot.setText(String.valueOf(counts));
                    } else {
                        tv_dot.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }

    private void showAdvertisementsDialog() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String replenishmentPro = intent.getStringExtra("replenishmentPro");
        String openSecondEnterprise = intent.getStringExtra("to/purchase/order");
        String openPurchaseNumber = intent.getStringExtra("to/purchase/order/number");
        // The route runs 200 ms later on the pager's handler, while the multi-edit cancel below
        // runs at once. A goods fragment in multi-edit is therefore left before the route switches
        // pages.
        if (!TextUtils.isEmpty(replenishmentPro)) {
            pages.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dealRsPro(intent, replenishmentPro);
                }
            }, 200);
        }
        if (mainAdapter.getCurrentGoodsFragment() != null && mainAdapter.getCurrentGoodsFragment() instanceof BaseGoodsCusFragment) {

            // Any exception from the fragment's cancel is caught, so the purchase order step below
            // still runs.
            try {
                ((BaseGoodsCusFragment) mainAdapter.getCurrentGoodsFragment()).onCancelClick();
            } catch (Exception e) {
            }

        }
        // A purchase order extra switches to the finance page and opens that order's web view,
        // with the order number extra.
        if (!TextUtils.isEmpty(openSecondEnterprise)) {
            pages.setCurrentItem(findPositionByFunction(Function.FINANCE));
            startActivity(NWebActivity.viewOrder(MainActivity.this, openSecondEnterprise, openPurchaseNumber));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming on the More page checks that the Flutter view still responds.
        checkWhiteScreen(pages.getCurrentItem());

        currentFontScale = getLastFontScale();
        // The retry runs only on Android O and later, where startInstallPermissionSettingActivity
        // set the flag. It installs only if the user granted the permission in settings.
        if (toInstallSetting && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toInstallSetting = false;
            if (mContext.getPackageManager().canRequestPackageInstalls()) {
                installApp();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void tempSupplierRequest() {
        // 临时拉取供应商数据
        mPresenter.tempSupplierRequest();

    }

    @Override
    public void onTempSupplierSuccess() {
        // Once the temporary supplier data arrives, the in-stock filter keys are refreshed so the
        // goods filter can offer the suppliers.
        refreshData(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey());
    }

    public void synGoodsFragmentToolBar() {
        // Pushes the drawer's title, subtitle and SKU mode to a goods fragment without reloading
        // its list.
        if (mainAdapter != null && mainAdapter.getCurrentGoodsFragment() != null && mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            ((GoodsFragment) mainAdapter.getCurrentGoodsFragment()).onlySyncToolbar(getShowTitle(), getSubTitle(), MainHelper.isSkuDimensions());
        }
    }

    @Override
    public void getPopDataSuccess(PopResponse popResponse) {
        dealAdvertisementWithButtonDialog(popResponse);

    }

    @Override
    public void getQRCodeResultSuccess(QRCodeResult result) {
        String action = result.getAction();
        // set_web_token sends the scanned "code" as "random" to the web login. redirect_url opens
        // the given URL. Any other action is ignored.
        switch (action) {
            case "set_web_token":
                mPresenter.userWebLogin(new ParamsBuilder().put("random", (String) result.getData().get("code")).build());
                break;
            case "redirect_url":
                startActivity(NWebActivity.viewUrl(this, "", (String) result.getData().get("url"), "1"));
                break;
            default:
                break;
        }
    }

    public void tabDotRefresh(Map<String, String> map) {
        // The filter map is passed to the presenter's goods category sync. Its result is shown
        // through sendQuantity.
        mPresenter.syncGoodsCategories(map);
    }

    private void dealAdvertisementWithButtonDialog(PopResponse popResponse) {
        // Popups are shown one at a time, in three tiers: activity popups with buttons, then those
        // without, then the first introduce popup. Each tier shows the first entry that is neither
        // marked read nor already shown in this response, marks it shown, and returns. The
        // dialog's result re-enters the same tier. With unread buttoned popups A and B, A shows
        // first, B after A's result, and then the buttonless tier starts.
        List<PopResponse.DataBean.ActivityPopBean.PopWithButtonBean> popWithButtonList = popResponse.getData().getActivity_pop().getPop_with_button();
        // An empty or missing buttoned list moves straight to the next tier.
        if (popWithButtonList == null || popWithButtonList.size() == 0) {
            dealAdvertisementWithoutButtonDialog(popResponse);
            return;
        }

        for (PopResponse.DataBean.ActivityPopBean.PopWithButtonBean popWithButtonBean : popWithButtonList) {
            if (!DataManager.getInstance().isReadByTag(popWithButtonBean.getActivityId()) && !popWithButtonBean.isShowed()) {
                popWithButtonBean.setShowed(true);
                showAdWithButtonDialog(popResponse, popWithButtonBean);
                return;
            }
        }
        // Reached when every buttoned entry is read or already shown.
        dealAdvertisementWithoutButtonDialog(popResponse);

    }


    private void dealAdvertisementWithoutButtonDialog(PopResponse popResponse) {
        List<PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean> popWithoutButtonList = popResponse.getData().getActivity_pop().getPop_without_button();
        if (popWithoutButtonList == null || popWithoutButtonList.size() == 0) {
            // With no buttonless popups, the chain goes on to the introduce popup.
            dealNewFunctionDialog(popResponse);
            return;
        }
        for (PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean popWithoutButtonBean : popWithoutButtonList) {
            if (!DataManager.getInstance().isReadByTag(popWithoutButtonBean.getActivityId()) && !popWithoutButtonBean.isShowed()) {
                popWithoutButtonBean.setShowed(true);
                showAdWithoutButtonDialog(popResponse, popWithoutButtonBean);
                return;
            }
        }
        dealNewFunctionDialog(popResponse);
    }


    private void dealNewFunctionDialog(PopResponse popResponse) {
        List<PopResponse.DataBean.IntroducePopBean> introducePopBeans = popResponse.getData().getIntroduce_pop();
        // Only the first introduce popup is considered, and showing it ends the chain, because its
        // result doesn't re-enter any tier.
        if (introducePopBeans != null && introducePopBeans.size() > 0) {
            PopResponse.DataBean.IntroducePopBean introducePopBean = introducePopBeans.get(0);
            if (!introducePopBean.isShowed() && !DataManager.getInstance().isReadByTag(introducePopBean.getActivityId())) {
                introducePopBean.setShowed(true);
                showVersionFunctionDialog(introducePopBean);
            }
        }
    }

    private void showAdWithButtonDialog(PopResponse popResponse, PopResponse.DataBean.ActivityPopBean.PopWithButtonBean popWithButtonBean) {
        // The type is blanked before the bean is turned into the map sent to Flutter.
        popWithButtonBean.setType("");
        // The show event is tracked with the activity id in the action pattern.
        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.getActionByActivityId(popWithButtonBean.getActivityId(), "action.pop.%s.show"));
        Map<String, Object> map = GsonUtils.getInstance().object2MapJava(popWithButtonBean);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showWithButtonAlert(map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                L.e("\u5f39\u7a97 \u6d3b\u52a8 with button success " + result.toString());
                String actionName = result.toString();
                // The result is the name of the button tapped. An empty name stops the chain here,
                // and no later popup of this response is shown.
                if (!TextUtils.isEmpty(actionName)) {
                    // The action runs before re-entering the tier, so a noRemind tap is saved
                    // before the next entry is chosen.
                    dealAction(popWithButtonBean.getActivityId(), actionName, popWithButtonBean.getActions());
                    dealAdvertisementWithButtonDialog(popResponse);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                L.e("\u5f39\u7a97 \u6d3b\u52a8 with button error");
            }

            @Override
            public void notImplemented() {
                L.e("\u5f39\u7a97 \u6d3b\u52a8 with button notImplemented");
            }
        });
    }

    private void showAdWithoutButtonDialog(PopResponse popResponse, PopResponse.DataBean.ActivityPopBean.PopWithoutButtonBean popWithoutButtonBean) {
        // Same as the buttoned path, but through the advertisement alert. Its result re-enters the
        // buttonless tier.
        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.getActionByActivityId(popWithoutButtonBean.getActivityId(), "action.pop.%s.show"));
        Map<String, Object> map = GsonUtils.getInstance().object2MapJava(popWithoutButtonBean);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showAdvertisementAlert(map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                L.i("\u5f39\u7a97 \u6d3b\u52a8 without button success " + result.toString());
                String actionName = result.toString();
                if (!TextUtils.isEmpty(actionName)) {
                    dealAction(popWithoutButtonBean.getActivityId(), actionName, popWithoutButtonBean.getActions());
                    dealAdvertisementWithoutButtonDialog(popResponse);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                L.e("\u5f39\u7a97 \u6d3b\u52a8 without button error " + errorMessage);
            }

            @Override
            public void notImplemented() {
                L.e("\u5f39\u7a97 \u6d3b\u52a8 without button notImplemented");
            }
        });
    }

    private void showVersionFunctionDialog(PopResponse.DataBean.IntroducePopBean introducePopBean) {
        FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.getActionByActivityId(introducePopBean.getActivityId(), "action.pop.%s.show"));
        Map<String, Object> map = GsonUtils.getInstance().object2MapJava(introducePopBean);
        // Uses the same buttoned alert as activity popups. Its result runs the action only and
        // does not re-enter any tier.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().showWithButtonAlert(map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                L.e("\u5f39\u7a97 \u7248\u672c success " + result.toString());
                String actionName = result.toString();
                if (!TextUtils.isEmpty(actionName)) {
                    dealAction(introducePopBean.getActivityId(), actionName, introducePopBean.getActions());
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                L.e("\u5f39\u7a97 \u7248\u672c error");
            }

            @Override
            public void notImplemented() {
                L.e("\u5f39\u7a97 \u7248\u672c notImplemented");
            }
        });
    }

    /**
     * 处理弹窗按钮点击
     */
    private void dealAction(String activityId, String actionName, List<PopResponse.DataBean.ActionsBean> actions) {
        // Only the first action whose name matches is handled, and one action can do several
        // things. For a noRemind action with a route, the activity is marked read, so later
        // responses skip it through isReadByTag, and the route page opens. A closeButton name is
        // also tracked as a close.
        for (PopResponse.DataBean.ActionsBean action : actions) {
            if (!actionName.equals(action.getActionName())) {
                continue;
            }
            if ("noRemind".equals(action.getActionType())) {
                FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.getActionByActivityId(activityId, "action.pop.%s.noRemind"));
                DataManager.getInstance().setReadTag(activityId, true);
            }
            // A route opens the target page through PageRouter with the action's params and is
            // tracked as viewing the detail.
            if (action.getRoute() != null && !TextUtils.isEmpty(action.getRoute())) {
                FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.getActionByActivityId(activityId, "action.pop.%s.viewDetail"));
                PageRouter.INSTANCE.openPageByUrl(action.getRoute(), action.getParams());
            }
            if ("closeButton".equals(actionName)) {
                FlutterMethodHandlerHelper.flutterSystemMethodCallHandler.invokeMethodEventTrack(TrackAction.getActionByActivityId(activityId, "action.pop.%s.close"));
            }
            break;
        }
    }

    /**
     * 多语言
     */
    private void initLanguage() {
        // ConstantKeyManager.init runs inside the Observable's subscribe, on the schedulers
        // applySchedulers chooses. The empty subscriber only starts that work, and the
        // subscription goes to addDisposable.
        Observable<Long> observable = Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> s) throws Exception {
                ConstantKeyManager.INSTANCE.init(MainActivity.this);
                s.onNext(1L);
            }
        }).throttleLast(500, TimeUnit.MILLISECONDS)
                .compose(RxUtils.applySchedulers());
        addDisposable(observable.subscribe(ignored -> {
        }));
    }

    public void setGuideMode(boolean guideMode) {
        // Shows or hides the intercept layer over the tabs and sets pager swiping for the guide
        // flows started from dealRsPro. Both calls here set noScroll.
        setTabInterceptLayoutVisible(guideMode);
        pages.setNoScroll(guideMode);
    }

    private void setTabInterceptLayoutVisible(boolean visible) {
        tabInterceptLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        pages.setNoScroll(!visible);
    }

    public void setOnCancelClick(boolean toIcon) {
        // True shows the bottom tabs and their line, enables the drawer and allows swiping. False
        // hides the tabs and line, disables the drawer and locks the pager.
        tabsContainerLayout.setVisibility(toIcon ? View.VISIBLE : View.GONE);
        tabsLine.setVisibility(toIcon ? View.VISIBLE : View.GONE);

        setDrawerEnable(toIcon);
        pages.setNoScroll(!toIcon);
    }

    public void setPagesNoScroll(boolean noScroll) {
        pages.setNoScroll(noScroll);
    }

    /**
     * Touch listener of the Flutter More tab, told of every touch through flutterViewSlide.
     */
    public interface MyOnTouchListener extends FlutterMoreOnTouchListener {
        boolean flutterViewSlide(android.view.MotionEvent ev);

        @Override
        default boolean onTouch(android.view.MotionEvent ev) {
            return flutterViewSlide(ev);
        }
    }

    private void showNextGuide(String action, boolean isSkip) {
        // Chains the setting guides: exclusive_salesperson (page 0), then customer_service (page
        // 1), then settings (page 2), then the goods guide. isSkip means no coordinate was found,
        // so that page is not marked read. On a first run, removing the salesperson guide marks
        // page 0 and fetches the customer_service coordinate. Removing that one marks page 1 and
        // fetches settings, and removing settings marks page 2 and starts the goods guide.
        switch (action) {
            case "exclusive_salesperson":
                if (!isSkip) {
                    GuideHelper.readGuidePage(0);
                }
                if (!(GuideHelper.hasGuidePageRead(1))) {
                    getSettingCoordinate("customer_service");
                } else {
                    // Page 1 is already read: everything is marked read only when page 0 and all
                    // pages after the settings guide are read too. Otherwise the chain stops.
                    if (GuideHelper.hasGuidePageRead(0) && (GuideHelper.hasReadAllAfterSettingGuidePage())) {
                        GuideHelper.readAllGuidePage();
                        showAdvertisementsDialog();
                    }
                }
                break;
            case "customer_service":
                if (!isSkip) {
                    GuideHelper.readGuidePage(1);
                }
                // Once the pages after the settings guide are read, the settings step is skipped.
                // The whole guide is marked read only if pages 0 and 1 both are.
                if (GuideHelper.hasReadAllAfterSettingGuidePage()) {
                    showAdvertisementsDialog();
                    if (GuideHelper.hasGuidePageRead(0) && GuideHelper.hasGuidePageRead(1)) {
                        GuideHelper.readAllGuidePage();
                    }
                } else {
                    getSettingCoordinate("settings");
                }
                break;
            case "settings":
                // The settings page is marked read and the goods guide starts only while the pages
                // after it are still unread.
                if (!GuideHelper.hasReadAllAfterSettingGuidePage()) {
                    GuideHelper.readGuidePage(2);
                    showGoodsGuide();
                }
                break;
        }
    }


    private void showSettingGuide(String action, @NotNull Coordinate coordinate) {
        // Highlights the rectangle Flutter reported as a circle, with a tip whose margin
        // GuideHelper adjusts for each action. alwaysShow makes the library show it every time, so
        // GuideHelper's read flags alone decide. Removing the guide moves on through
        // showNextGuide, with the page counted as read.
        NewbieGuide.with(this)
                .setLabel(action)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        isGuideShowing = true;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        isGuideShowing = false;
                        showNextGuide(action, false);
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                        L.i("guide onPageChanged  " + page);
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(coordinate.getRectF(), HighLight.Shape.CIRCLE,
                                new HighlightOptions.Builder()
                                        .setRelativeGuide(new RelativeGuide(GuideHelper.getGuidePageLayout(action), GuideHelper.getGuidePageGravity(action), 100) {
                                            @Override
                                            public void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
                                                GuideHelper.offsetMargin(action, marginInfo, coordinate.getRectF());
                                            }
                                        })
                                        .build())
                        .setLayoutRes(GuideHelper.getGuideNextLayout(action), R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // Selects the More tab once the guide layout is inflated, so the
                                // highlighted setting sits on the visible page.
                                checkTabPosition(Function.MORE);
                            }
                        }))
                .show();
    }

    private void showStartGuide() {
        // No guide on foreign builds, while one is showing, or once every guide page is read.
        // Otherwise the chain starts from its first step.
        if (GuideHelper.hasReadAllGuidePage() || isGuideShowing || AppTypeUtils.isForeign()) {
            return;
        }
        getSettingCoordinate("exclusive_salesperson");
    }

    /**
     * 获取坐标(设置界面)
     */
    private void getSettingCoordinate(final String action) {
        // Success hides the intercept layer and shows the guide. "Not ready" asks again right
        // away, repeating until Flutter returns a coordinate or none. "None" moves to the next
        // step without marking this page read.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterMoreMethodCallHandler().getSettingCoordinate(action, new OnGetCoordinateListener() {
            @Override
            public void getCoordinateSuccess(@NotNull Coordinate coordinate) {
                interceptRelativeLayout.setVisibility(View.GONE);
                showSettingGuide(action, coordinate);
            }

            @Override
            public void getCoordinateNotReady() {
                getSettingCoordinate(action);
            }

            @Override
            public void getCoordinateNone() {
                showNextGuide(action, true);
            }
        });
    }

    private void showGoodsGuide() {
        Function function = Function.GOODS;
        // The goods tab is selected before the guide is built, so the tab's center view can be
        // highlighted.
        checkTabPosition(function);
        NewbieGuide.with(this)
                .setLabel("goods")
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        isGuideShowing = true;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        isGuideShowing = false;

                        // Page 7 is the last goods page. Removing the guide there marks the pages
                        // after the settings guide read, and marks the whole guide read once pages
                        // 0 and 1 are read too. Removing it earlier leaves those flags unset, so
                        // the guide can start again on a later create.
                        if (7 == currentGuidePage) {
                            showAdvertisementsDialog();
                            GuideHelper.readAllAfterSettingGuidePage();
                            if (GuideHelper.hasGuidePageRead(0) && GuideHelper.hasGuidePageRead(1)) {
                                GuideHelper.readAllGuidePage();
                            }
                        }
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                        // Library pages 0 to 4 become 3 to 7, and each one is marked read as it
                        // appears.
                        currentGuidePage = page + 3;
                        GuideHelper.readGuidePage(currentGuidePage);
                        L.i("guide onPageChanged  " + currentGuidePage);
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(getTableItemCenterView(function), HighLight.Shape.CIRCLE, 48)
                        .setLayoutRes(R.layout.layout_guide_goods_4, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                checkTabPosition(Function.GOODS);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_goods_filter_5, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // The filter page opens the drawer to show the filter panel. The
                                // next page closes it, and isGuideShowing keeps drawerClosed from
                                // syncing meanwhile.
                                drawer.openDrawer(Gravity.START);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_guide_goods_item_6, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                drawer.closeDrawer(Gravity.START);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(getTableItemCenterView(Function.CUSTOMER), HighLight.Shape.CIRCLE, 44)
                        .setLayoutRes(R.layout.layout_guide_customer_6, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                checkTabPosition(Function.CUSTOMER);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(getTableItemCenterView(Function.FINANCE), HighLight.Shape.CIRCLE, 48)
                        .addHighLight(new RectF(ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtil.dip2px(mContext, 48.0F), 0, ScreenUtils.getScreenWidth(mContext) / 2, DensityUtil.dip2px(mContext, 48.0F)), HighLight.Shape.CIRCLE, 20)
                        .addHighLight(new RectF(ScreenUtils.getScreenWidth(mContext) / 2, 0, ScreenUtils.getScreenWidth(mContext) / 2 + DensityUtil.dip2px(mContext, 48.0F), DensityUtil.dip2px(mContext, 48.0F)), HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.layout_guide_order_flow_8, R.id.img_next)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                checkTabPosition(Function.FINANCE);
                            }
                        }))
                .show();

    }

    private void checkTabPosition(Function function) {
        int position = findPositionByFunction(function);
        // Selects the tab only when it is not already selected, so the tab is not selected a
        // second time.
        if (tabs.getTabAt(position) != null && !tabs.getTabAt(position).isSelected()) {
            tabs.getTabAt(position).select();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity(Context context) {
        // Set before leaving, so onResume knows to retry the install when the user comes back.
        toInstallSetting = true;
        Logger.e("installApp: %s", "startInstallPermissionSettingActivity");
        // The package URI opens the unknown-sources switch for this app only.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void notifyTabAdapter() {
        notifyMainAdapter();
    }

    private void notifyMainAdapter() {
        // Rebinding the adapter can recreate the tabs, so each custom view is set again. The tab
        // for the current page is looked up first and then reselected, and the widths are reset
        // after.
        mainAdapter.notifyDataSetChanged();
        TabLayout.Tab tab = tabs.getTabAt(pages.getCurrentItem());
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            tabs.getTabAt(i).setCustomView(((MainFunctionBean) mainFunction.getMainFunctionBeanList().get(i)).getTabLayoutId());
        }
        if (null != tab) {
            tab.select();
        }
        resetTabsParams();
    }

    public void showDrawerMenu() {
        drawerStateChange();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits. Presses at 0 and 1500 ms exit, while presses at 0
        // and 2500 ms only show the toast again.
        if ((System.currentTimeMillis() - lastTapTime) < 2000) {
            if (!AppTypeUtils.isForeign()) {
                // Before exiting, non-foreign builds call the SDK's kill hook and any visible exit
                // toast is cancelled.
                SDKHelper.INSTANCE.onKillProcess(this);
            }
            if (null != exitToast) {
                exitToast.cancel();
            }
            finish();
            // The process is killed 300 ms after finish, which lets finish start before the
            // process ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 300);
        } else {
            // A goods fragment in multi-edit mode, or the customer fragment when pagePosition is
            // 1, leaves that mode and consumes the press without arming the exit timer.
            if (pagePosition == findPositionByFunction(Function.GOODS)) {
                if (mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
                    GoodsFragment fragment = (GoodsFragment) mainAdapter.getCurrentGoodsFragment();
                    if (fragment.getsMultiEditModeI()) {
                        fragment.onCancelClick();
                        return;
                    }
                }
            } else if (pagePosition == 1) {
                if (mainAdapter.getCustomerFragment().getsMultiEditModeI()) {
                    mainAdapter.getCustomerFragment().onCancelClick();
                    return;
                }
            }
            exitToast = Toast.makeText(App.getContext(), getString(R.string.exit_tip), Toast.LENGTH_SHORT);
            exitToast.show();
            lastTapTime = System.currentTimeMillis();
        }
    }

    private void resetTabsParams() {
        // Widths are set now, and again after the next layout pass through a listener that removes
        // itself. Before layout the views report width 0, so the first pass alone might leave them
        // wrong.
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            setTabWidth(i);
        }
        tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // API 16 renamed the removal method, so the branch picks the name the running
                // platform has.
                if (Build.VERSION.SDK_INT >= 16) {
                    tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
                    setTabWidth(i);
                }
            }
        });
    }

    private void resetContainReportTabsParams() {
        // Same as resetTabsParams, but for exactly positions 0 to 4. A position with no tab is
        // skipped inside setTabWidth.
        setTabWidth(0);
        setTabWidth(1);
        setTabWidth(2);
        setTabWidth(3);
        setTabWidth(4);
        tabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    tabs.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                setTabWidth(0);
                setTabWidth(1);
                setTabWidth(2);
                setTabWidth(3);
                setTabWidth(4);
            }
        });
    }

    private void setTabWidth(int position) {
        // Each tab gets the screen width divided by the page count, rounded down: 1080 px over 4
        // pages gives 270 px each, and over 5 pages 216 px. The layout params change only when the
        // width differs, so a matching tab is not laid out again.
        int tabViewWidth = AndroidUtil.getScreenWidth(this);
        if (null != this.tabs) {
            final TabLayout.Tab tab = this.tabs.getTabAt(position);
            if (null != tab) {
                View tabView = tab.getCustomView();
                if (null != tabView) {
                    int width = tabView.getWidth();
                    int measuredWidth = tabView.getMeasuredWidth();
                    int height = tabView.getHeight();
                    if (width != tabViewWidth / mainAdapter.getCount()) {
                        ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
                        layoutParams.width = tabViewWidth / mainAdapter.getCount();
                        tabView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        // The steps run in a set order: the white-screen check, then the goods list sign, then the
        // toolbar sync while pagePosition still holds the page being left, then the More badge,
        // and last the new position.
        checkWhiteScreen(position);

        notifyTabOne();
        syncToolBar(false, notifyGoods);

        int index = 0;
        // Selecting any page hides the More badge, not only selecting More. Only the first More
        // tab is touched.
        for (; index < mainFunction.getFunctionList().size(); index++) {
            Function function = (Function) mainFunction.getFunctionList().get(index);
            if (!Function.MORE.equals(function))
                continue;
            final TabLayout.Tab tab = tabs.getTabAt(index);
            if (tab != null && tab.getCustomView() != null) {
                View viewById = tab.getCustomView().findViewById(R.id.badge);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }
            break;
        }
        pagePosition = position;
    }

    private void checkWhiteScreen(int position) {
        // On the More page, an empty call on the check channel probes the Flutter engine. Success
        // or error means Dart answered. notImplemented means no handler answered, so the blank
        // view is reported and the More fragment reloaded.
        if (position == findPositionByFunction(Function.MORE)) {
            new MethodChannel(FlutterBoost.instance().getEngine().getDartExecutor(), "com.solriro.flutter/check")
                    .invokeMethod("", null, new MethodChannel.Result() {
                        @Override
                        public void success(@Nullable Object result) {
                        }

                        @Override
                        public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                        }

                        @Override
                        public void notImplemented() {
                            SDKHelper.INSTANCE.postCatchException("白屏重启");
                            MoreFragmentFresh flutterMoreFragment = mainAdapter.getFlutterMoreFragment();
                            if (null != flutterMoreFragment) {
                                flutterMoreFragment.refresh();
                            }
                        }
                    });
        }
    }

    private void checkCurrentItemRefresh(int position) {
        // Posts a flow filter change for every page except goods and customer.
        if (position != findPositionByFunction(Function.GOODS) && position != findPositionByFunction(Function.CUSTOMER)) {
            RxBus.getDefault().post(new FlowFilterChangeEvent());
        }
    }

    private void onStockWarn() {
        //库存告警
        if (!DataManager.getInstance().isPluginEnable(136)) {
            return;
        }
        if (mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            pages.setCurrentItem(findPositionByFunction(Function.GOODS));
            GoodsFragment fragment = (GoodsFragment) mainAdapter.getCurrentGoodsFragment();
            if (fragment != null) {
                MainHelper.selectedStockWarn();
                refreshData(SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), new OnGetFilterListener() {
                    @Override
                    public void onSuccess() {
                        refreshLastParams();
                        refreshGoodsFragment();
                    }
                });
            }
        }
    }

    private void onBottomMenuChange(boolean startup) {
        // True runs startup again, and onStartup calls back with false if the menu changed. False
        // rebuilds the function list, then the pager and tabs from it.
        if (startup) {
            // 底部菜单修改需要重新Startup
            mPresenter.startup(null);
        } else {
            initData();
            setupPagesWithTabs();
        }
    }

    /**
     * 切换到单据列表并按补货单筛选
     */
    private void refreshOrderFilter() {
        MainHelper.selectedReplenishmentOrder();
        // The finance page goes to sub page 0, which syncFinanceMenu maps to the document list,
        // before the document list keys refresh.
        mainAdapter.getFinanceFragment().setCurrentItem(0);
        refreshData(SceneProtocol.DOCUMENT_LIST.getBiKey(), new OnGetFilterListener() {
            @Override
            public void onSuccess() {
                syncFinanceMenu();
                refreshLastParams();
            }
        });
    }

    private void refreshGoods() {
        // A reservation fragment in the goods slot reloads through its own drawer-closed hook.
        // Otherwise the goods list reloads with the current filter.
        if (mainAdapter.getCurrentGoodsFragment() instanceof BaseReservationFragment) {
            BaseReservationFragment reservationFragment = (BaseReservationFragment) mainAdapter.getCurrentGoodsFragment();
            if (reservationFragment != null) {
                reservationFragment.onDrawerClosed();
            }
        } else {
            refreshGoodsFragment();
        }
    }

    public void refreshGoodsFragment() {
        if (mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            GoodsFragment fragment = (GoodsFragment) mainAdapter.getCurrentGoodsFragment();

            // The filter string comes from the bi key for oldGoodsList, so notifyTabOne or
            // refreshMaskData must set that sign first. The toolbar is then synced with the same
            // SKU mode.
            fragment.onFilterChange(DrawerDataHandle.appendParamsStr(MainHelper.getMainTabBiKey(oldGoodsList)), MainHelper.isSkuDimensions());
        }
        if (null != mainAdapter && null != mainAdapter.getCurrentGoodsFragment() && mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            ((GoodsFragment) mainAdapter.getCurrentGoodsFragment()).syncToolbar1(getShowTitle(), getSubTitle(), MainHelper.isSkuDimensions());
        }
    }

    private void refreshCustomer() {
        mainAdapter.getCustomerFragment().lazyLoad();
    }

    private void refreshOrder(boolean onlyCurrentPage) {
        // True posts only the event for the finance sub page shown: sub page 0 gets the order
        // event, any other the flow event. False posts both.
        if (onlyCurrentPage) {
            if (mainAdapter.getFinanceFragment().getCurrentItem() == 0) {
                RxBus.getDefault().post(new OrderFilterChangeEvent());
            } else {
                RxBus.getDefault().post(new FlowFilterChangeEvent());
            }
        } else {
            RxBus.getDefault().post(new OrderFilterChangeEvent());
            RxBus.getDefault().post(new FlowFilterChangeEvent());
        }
    }

    public void refreshMaskData() {
        // 定位至库存列表
        oldGoodsList = 4;
        setBottomTab(goodsFilterTabList, SceneProtocol.PRODUCT_LIST_INSTOCK.getBiKey(), 0);
        DataManager.getInstance().setGoodsTab(MainHelper.getMainTabBiKey(oldGoodsList));
        notifyTabAdapter();
        if (null != mainAdapter && null != mainAdapter.getCurrentGoodsFragment() && mainAdapter.getCurrentGoodsFragment() instanceof GoodsFragment) {
            pages.setCurrentItem(findPositionByFunction(Function.GOODS));
            GoodsFragment fragment = (GoodsFragment) mainAdapter.getCurrentGoodsFragment();
            if (fragment != null) {
                refreshLastParams();
                // The fragment is flagged as opened from the batch flow before it reloads.
                fragment.setFromBatch(true);
                refreshGoodsFragment();
            }
        }

    }

    private void notifyTabOne() {
        // Acts only on the goods page, and only when the wanted sign differs from the applied one.
        // It then copies the sign, sets notifyGoods, stores the tab key and rebinds the tabs. With
        // both at 4 nothing happens; on the first visit, -1 becomes 4.
        if (pages.getCurrentItem() == findPositionByFunction(Function.GOODS)) {
            if (oldGoodsList != newGoodsList) {
                notifyGoods = true;
                oldGoodsList = newGoodsList;
                DataManager.getInstance().setGoodsTab(MainHelper.getMainTabBiKey(oldGoodsList));
                notifyTabAdapter();
            }
        }
    }

    private void switchToCustomer() {
        int position = findPositionByFunction(Function.CUSTOMER);
        // The key saved earlier for the customer page is compared with the client list key. A
        // different key, or an active params filter, reloads the customer list.
        String key = getCurrentKey(position);
        String code = SceneProtocol.CLIENT_LIST.getBiKey();
        setBottomTab(clientFilterTabList, code, position);
        if (isParamsFilter() || (null != key && !code.equals(key))) {
            Logger.i("客户筛选条件变化");
            refreshCustomer();
        }
        if (null != mainAdapter && null != mainAdapter.getCustomerFragment()) {
            mainAdapter.getCustomerFragment().syncToolbar1(getShowTitle(), getSubTitle(), false);
        }
    }

    private void switchToGoodsStock() {
        int position = findPositionByFunction(Function.GOODS);
        SceneProtocol protocol = SceneProtocol.PRODUCT_LIST_INSTOCK;
        // Acts only when the goods page is not already on the in-stock key. It then sets the
        // bottom tab, takes the sign, swaps the goods fragment, and applies and syncs as
        // drawerClosed does.
        if (!protocol.getBiKey().equals(getCurrentBiKey(position))) {
            setBottomTab(goodsFilterTabList, protocol.getBiKey(), position);
            newGoodsList = MainHelper.getMainTabSign(protocol.getBiKey());
            mainAdapter.setCurrentGoodsFramgent(newGoodsList);
            notifyTabOne();
            syncToolBar(false, notifyGoods);
        }
    }

    private void syncToolBar(boolean forceRefresh, boolean notifyGoods) {
        String key, code;
        pages.getCurrentItem();
        // currentItem is the function type, not the page index. The cases use 0 with the goods
        // tabs, 1 with the client tabs and 3 with the finance fragment, and other types only get
        // the bottom-strip and drawer updates.
        int currentItem = mainFunction.getFunctionType(pages.getCurrentItem());

        // 客户列表当前的筛选key
        key = getCurrentKey(1);

        // Saves the drawer's current key for the page being left, which pagePosition still holds.
        // The last child index is excluded.
        if (pagePosition < pages.getChildCount() - 1) {
            if (MainHelper.checkCustomerBiKey(pagePosition, getLocalBiKey())) {
                saveCurrentKey(pagePosition);
            }
        }

        showBottomTab((currentItem == 0 && goodsFilterTabList.size() > 1) || (currentItem == 1 && clientFilterTabList.size() > 1));

        // Whether the drawer opens depends on the function type of the page now shown.
        setDrawerEnable(mainFunction.isDrawerEnable(currentItem));

        switch (currentItem) {
            case 0:
                setBottomTab(goodsFilterTabList, this.getCurrentBiKey(currentItem), currentItem);
                // Goods reload only when notifyTabOne flagged a new list or a params filter is
                // active.
                if (notifyGoods || isParamsFilter()) {
                    refreshGoods();
                }
                break;
            case 1:
                code = this.getCurrentBiKey(currentItem);
                setBottomTab(clientFilterTabList, code, currentItem);
                if (isParamsFilter() || (null != key && !code.equals(key))) {
                    Logger.i("客户筛选条件变化");
                    refreshCustomer();
                }
                if (null != mainAdapter && null != mainAdapter.getCustomerFragment()) {
                    mainAdapter.getCustomerFragment().syncToolbar1(getShowTitle(), getSubTitle(), false);
                }

                break;
            case 3:
                // The finance page's drawer adapter follows its sub page: 0 uses the document list
                // key and any other the bill list key. Only the events for that sub page are
                // posted.
                setAdapter(mainAdapter.getFinanceFragment().getCurrentItem() == 0 ? SceneProtocol.DOCUMENT_LIST.getBiKey() : SceneProtocol.BILL_LIST.getBiKey());
                refreshOrder(true);
                break;
        }

        // The forced path, used after onCreate's first filter load, reloads goods, customers and
        // both finance lists, whatever the current page.
        if (forceRefresh) {
            refreshGoods();
            refreshCustomer();
            refreshOrder(false);
        }
        this.notifyGoods = false;
    }

    private void setMoreBadge(int visibility) {
        // Runs on the UI thread, so callers on any thread can change the badge.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int index = findPositionByFunction(Function.MORE);
                final TabLayout.Tab tab = tabs.getTabAt(index);
                if (tab != null && tab.getCustomView() != null) {
                    View viewById = tab.getCustomView().findViewById(R.id.badge);
                    if (viewById != null) {
                        viewById.setVisibility(visibility);
                    }
                }
            }
        });
    }

    private void invokeMoreSendChatUnreadCount(int unreadMsgCount) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count goes to the More page over the Flutter channel on the UI thread. The
                // badge is then shown whatever the count.
                FlutterMethodHandlerHelper.INSTANCE.getFlutterMoreMethodCallHandler().invokeSendChatUnreadCount(unreadMsgCount);
            }
        });
        setMoreBadge(View.VISIBLE);
    }

    private void nofityGoodsFilterTabsDataChange() {
        // Resizes the goods tab list, then finds the stored goods tab key in it to choose the
        // selected tab and the wanted sign. An index past the end falls back to sign 4, the stock
        // list.
        MainHelper.initDrawerTabSize(this, goodsFilterTabList);

        String currentBiKey = DataManager.getInstance().getGoodsTab();
        int position = MainHelper.getMainTabPosition(goodsFilterTabList, currentBiKey);

        if (pages != null) {
            showBottomTab(pages.getCurrentItem() == findPositionByFunction(Function.GOODS) && goodsFilterTabList.size() > 1);
        }
        setBottomTab(goodsFilterTabList, position, 0);
        if (goodsFilterTabList.size() > position) {
            newGoodsList = MainHelper.getMainTabSign(goodsFilterTabList.get(position).getBiKey());
        } else {
            newGoodsList = 4;
        }
    }

    @Override
    public void drawerClosed() {
        // Drawer moves made by the guide are ignored, so they don't reload lists under it.
        if (isGuideShowing) {
            return;
        }
        // On the goods page, the key picked in the drawer becomes the wanted sign and the matching
        // goods fragment is swapped in before the sign is applied.
        if (pages.getCurrentItem() == findPositionByFunction(Function.GOODS)) {
            newGoodsList = MainHelper.getMainTabSign(getLocalBiKey());
            mainAdapter.setCurrentGoodsFramgent(newGoodsList);
        }
        notifyTabOne();
        syncToolBar(false, notifyGoods);
    }

    /**
     * 按单据页当前页签保存筛选key并同步菜单
     */
    public String syncFinanceMenu() {
        String key;
        final int currentItem = mainAdapter.getFinanceFragment().getCurrentItem();

        // Sub page 0 saves the document list key at page index 3 and posts the order event only
        // when that key has a params filter. Any other sub page does the same with the bill list
        // key and the flow event.
        if (currentItem == 0) {
            key = SceneProtocol.DOCUMENT_LIST.getBiKey();
            saveCurrentKey(3, key);
            setAdapter(key);
            if (isParamsFilter(key))
                RxBus.getDefault().post(new OrderFilterChangeEvent());
        } else {
            key = SceneProtocol.BILL_LIST.getBiKey();
            saveCurrentKey(3, key);
            setAdapter(key);
            if (isParamsFilter(key))
                RxBus.getDefault().post(new FlowFilterChangeEvent());
        }
        return key;
    }

    @Override
    public void sendQuantity(String quantity) {
        int index = 0;
        // Only the first GOODS tab is updated. A quantity parsed above zero shows the string
        // unchanged in the dot; zero or an unparsable value hides it.
        for (; index < mainFunction.getFunctionList().size(); index++) {
            Function function = (Function) mainFunction.getFunctionList().get(index);
            if (!Function.GOODS.equals(function))
                continue;
            if (tabs.getTabAt(index) != null) {
                final TabLayout.Tab tab = tabs.getTabAt(index);
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_dot = customView.findViewById(R.id.tv_dot);
                    if (BigDecimalUtils.stringToDoubleNoLimit(quantity) > 0) {
                        tv_dot = customView.findViewById(R.id.tv_dot);
                        tv_dot.setVisibility(View.VISIBLE);
                        tv_dot.setText(quantity);
                    } else {
                        tv_dot.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens or closes the drawer. Every item returns true, so the menu item is
        // always consumed here.
        if (item.getItemId() == android.R.id.home) {
            drawerStateChange();
        }

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before super, so no sync callback reaches views being destroyed.
        // Sticky events are cleared so the next activity doesn't get stale ones, and the print
        // service started at startup is released.
        DataManager.getInstance().removeListener(onDataSyncListener);
        DataManager.getInstance().removeListener(onConfigChangeListener);
        SDKHelper.INSTANCE.stopPush(getApplicationContext());
        RxBus.getDefault().removeAllStickyEvents();
        FlutterMethodHandlerHelper.flutterBaseMethodCallHandler.notifyFlutterLoginStatus(false);
        BluetoothPrintManager.getInstance().release();
        super.onDestroy();
    }

    private String getCurrentBiKey(int currentItem) {
        // MainHelper.checkBiKeyEmpty picks the key for the page and it is also applied to the
        // drawer adapter, so calling this changes the drawer state.
        String key = MainHelper.checkBiKeyEmpty(currentItem, getCurrentKey(currentItem));
        setAdapter(key);
        return key;
    }

    public boolean isSupplier() {
        // Page index 1 is read as the customer page. True only when its key, after
        // checkBiKeyEmpty, is the supplier list key.
        int position = 1;
        String biKey = MainHelper.checkBiKeyEmpty(position, getCurrentKey(position));
        return biKey.equals(SceneProtocol.SUPPLIER_LIST.getBiKey());
    }

    private int findPositionByFunction(Function function) {
        // Returns the first matching index, or 0 when the function is absent. That is why
        // dealRsPro checks isContainFunction before switching to the customer page.
        int position = 0;
        for (int i = 0; i < mainFunction.getFunctionList().size(); i++) {
            if (((Function) mainFunction.getFunctionList().get(i)).equals(function)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private View getTableItemCenterView(Function function) {
        View customView;
        // Returns null when the tab or its custom view is missing. The guide page then gets a null
        // view to highlight.
        View centerView = null;
        int position = findPositionByFunction(function);
        TabLayout.Tab tab = tabs.getTabAt(position);

        if (tab != null && tab.getCustomView() != null) {
            customView = tab.getCustomView();
            centerView = customView.findViewById(R.id.center);
        }
        return centerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("onActivityResult: requestCode " + requestCode + " resultCode " + resultCode);
        // The More fragment sees every result first, whatever the code.
        mainAdapter.getFlutterMoreFragment().onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK goes on. The result map sits under the ActivityResult extra, "err" equal
        // to "0" means success, and any exception in the parsing below is caught and logged.
        if (RESULT_OK == resultCode) {
            Map<String, Object> resultMap = null;
            try {
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    resultMap = (HashMap) bundle.getSerializable("ActivityResult");
                    L.i("onActivityResult FlutterActivityLaunchConfigs.ACTIVITY_RESULT_KEY: " + GsonUtils.getInstance().beanToJson(resultMap));
                }
                switch (requestCode) {
                    case Request.MULTI_EDIT_GOODS:
                        if (null != resultMap && "0".equals(resultMap.get("err"))) {
                            if (FlutterCloseAction.PRODUCT_UNIT_MODIFY.getAction().equals(resultMap.get("event"))) {
                                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_GOODS_BATCH_EDIT_SUCCESS));
                                toast(getString(R.string.Option_Successed));
                            }
                        }
                        break;
                    case Request.MULTI_EDIT_CUSTOMER:
                        if (null != resultMap && "0".equals(resultMap.get("err"))) {
                            if (FlutterCloseAction.PRODUCT_UNIT_MODIFY.getAction().equals(resultMap.get("event"))) {
                                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CUSTOMER_BATCH_EDIT_SUCCESS));
                                toast(getString(R.string.Option_Successed));
                            }
                        }
                        break;
                    case Request.PRODUCT_OPERATION: {
                        if (null != resultMap && "0".equals(resultMap.get("err"))) {
                            String event = resultMap.get("event").toString();
                            if (FlutterCloseAction.PRODUCT_CREATE.getAction().equals(event)) {
                                Map params = (Map) resultMap.get("params");
                                Map<String, Object> extra = (Map) params.get("extra");
                                // When the "show_create_goods_succeed" param is "1", the success
                                // page opens and its result comes back as PRODUCT_CREATE_SUCCESS.
                                // Otherwise a create event is posted at once. A missing
                                // "ignore_copy" defaults to "1".
                                if (params.containsKey("show_create_goods_succeed") && "1".equals(params.get("show_create_goods_succeed").toString())) {
                                    FlutterJumpHelper.jumpGoodsCreateSuccess(mContext, extra.get("goods_group_id").toString(), null == extra.get("name") ? ""
                                            : extra.get("name").toString(), params.get("id").toString(), params.get("item_ref").toString(), params.get("ignore_copy") != null ? params.get("ignore_copy").toString() : "1", Request.PRODUCT_CREATE_SUCCESS);
                                } else {
                                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_PRODUCT_SUCCESS));
                                }
                            } else if (FlutterCloseAction.PRODUCT_COPY.getAction().equals(event) || FlutterCloseAction.PRODUCT_COPY_WITH_SKU.getAction().equals(event)) {
                                Map params = (Map) resultMap.get("params");
                                Map<String, Object> extra = (Map) params.get("extra");
                                if (extra != null) {
                                    new PluginCheckHelper().gotoCopyProductWithoutOption(mContext, params.get("id").toString(), Long.parseLong(extra.get("goods_group_id").toString()), params.get("item_ref").toString(), FlutterCloseAction.PRODUCT_COPY_WITH_SKU.getAction().equals(event));
                                }
                            }
                        }
                        break;
                    }
                    case Request.PRODUCT_CREATE_SUCCESS: {
                        Map params = (Map) resultMap.get("params");
                        Map<String, Object> extra = (Map) params.get("extra");
                        String event = resultMap.get("event").toString();
                        // Handles the success page's choice: "close" posts the create event,
                        // "create" opens a new product in the same group with PRODUCT_OPERATION,
                        // and "copy_sku" and "copy" copy with or without SKUs.
                        switch (event) {
                            case "close":
                                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_PRODUCT_SUCCESS));
                                break;
                            case "create":
                                FlutterJumpHelper.jumpGoodsCreate(mContext, Long.parseLong(extra.get("goods_group_id").toString()), null == extra.get("name") ? "" : extra.get("name").toString(), Request.PRODUCT_OPERATION);
                                break;
                            case "copy_sku":
                                if (extra != null) {
                                    new PluginCheckHelper().gotoCopyProductWithoutOption(mContext, params.get("id").toString(), Long.parseLong(extra.get("goods_group_id").toString()), params.get("item_ref").toString(), true);
                                }
                                break;
                            case "copy":
                                if (extra != null) {
                                    new PluginCheckHelper().gotoCopyProductWithoutOption(mContext, params.get("id").toString(), Long.parseLong(extra.get("goods_group_id").toString()), params.get("item_ref").toString(), false);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case Request.CLIENT_OPERATION: {
                        if (null != resultMap && "0".equals(resultMap.get("err"))) {
                            // A client is counted as created only for the quick-add page key
                            // together with the create close action.
                            if (FlutterPageKey.CLIENT_AIR_ADD.getKey().equals(resultMap.get("key")) && FlutterCloseAction.PRODUCT_CREATE.getAction().equals(resultMap.get("event"))) {
                                RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_CLIENT_SUCCESS));
                            }
                        }
                        break;
                    }
                    case Request.FLUTTER_SEARCH_FILTER: {
                        if (null != resultMap) {
                            Map params = (Map) resultMap.get("params");
                            if (null != params && params.size() > 0) {
                                // is_checked 1 turns on remembering the search filter, and any
                                // other value turns it off.
                                int is_checked = (Integer) params.get("is_checked");
                                DataManager.getInstance().setRememberSearchFilter(1 == is_checked);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                L.e("onActivityResult Error: " + e.getMessage());
            }
        }
    }

    private void checkPermission() {
    }


    public void installApp(File apkFile) {
        // The file is stored so the settings retry in onResume can use it.
        this.apkFile = apkFile;
        installApp();
    }

    private void installApp() {
        // A null or missing file returns without doing anything.
        if (null == apkFile) {
            return;
        }
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // From Android N the APK is shared as a content URI from FileProvider with a read grant.
        // Below N a plain file URI is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0 .. 8.0
            Logger.e("installApp: %s", "7.0");
            Uri contentUri = FileProvider.getUriForFile(this, "com.efolix.mc.admin.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0
                Logger.e("installApp: %s", "8.0");
                boolean isOk = getPackageManager().canRequestPackageInstalls();
                // Without permission to install packages, the settings screen opens and the
                // install stops. onResume retries it when the user comes back.
                if (!isOk) {
                    startInstallPermissionSettingActivity(this);
                    return;
                }
            }
        } else {
            // < 7.0
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }
}
