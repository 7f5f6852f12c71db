/*
 * Shows a merchant's staff grouped by shop, split into role tabs, and either opens a staff editor
 * or lets the user pick an account to bind. The launching intent's action picks the mode. The
 * client-bind action keeps only bindable sales staff and hides the tabs. The micro-store-bind
 * action keeps only bindable micro-store staff. The key action returns the user key at once. Any
 * other action gives the management screen. Presenter results go through refreshResult into
 * DataManager; the sync listener then calls refreshList, which rebuilds titles, tabs and a flat
 * adapter list of shop names followed by their staff. Setup waits until the language strings are
 * loaded.
 */
package net.zennelia.admin.module.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennelia.multilanguage.manager.LanguageManager;
import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.more.adapter.StaffManageAdapter;
import net.zennelia.admin.module.more.presenter.StaffManagePresenter;
import net.zennelia.admin.util.DensityUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.Staff;
import net.zennelia.lib.core.bean.StaffDetailResponse;
import net.zennelia.lib.core.bean.StaffResponse;

/**
 * 员工管理
 * 从客户端或微店绑定启动时，用于选择账号
 */
public class StaffManageActivity extends MvpBaseActivity<StaffManagePresenter> implements StaffManagePresenter.StaffManageView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tabs)
    public CustomTabView tabs;
    @BindView(R.id.list)
    public RecyclerView list;

    private StaffManageAdapter adapter;
    /**
     * One entry per non-empty role list, in a fixed order; _1 is the localized tab label and _2
     * the role code. Tab position therefore maps to a role through this list. For example, if only
     * staffs and microStore have entries, titles is [(label, STAFF), (label, MICRO)], so position
     * 1 selects MICRO.
     */
    private List<Tuple2<String, Integer>> titles;
    private List<Staff> productManager;
    private List<Staff> microStore;
    private List<Shop> shops;
    private List<Staff> staffs;

    /**
     * Starts empty because only refreshResult fills it, not DataManager, so initTitles and
     * onTabSelect can call isEmpty before the first response.
     */
    private List<Staff> warehouseManager = new ArrayList<>();
    /**
     * The admin tab's rows come from this map rather than from admins; it stays null until the
     * first refreshResult, and until then the admin tab shows no rows.
     */
    private Map<String, StaffResponse.Wrapper> realAdmins;
    /**
     * Both bind flags are set once in onCreate from the intent action, before anything reads them.
     */
    private boolean isBindFromClient;
    private boolean isBindFromMicroStore;

    /**
     * Role codes stored as _2 in titles and dispatched by the switch in onTabSelect.
     */
    private static final int STAFF = 0;
    private static final int ADMINS = 1;
    private static final int PRODUCT_MANAGER = 2;
    private static final int MICRO = 3;
    private static final int WAREHOUSE_MANAGER = 4;
    /**
     * Flat adapter data that mixes String shop-name headers with Staff rows; the same instance is
     * handed to the adapter once and then cleared and refilled on each tab change.
     */
    private List<Object> objects;
    /**
     * Only its emptiness is used, to decide whether the admin tab exists; the rows themselves come
     * from realAdmins.
     */
    private List<Staff> admins;

    /**
     * Registered in onCreate and removed in onDestroy; it ignores the lists passed in and rereads
     * everything from DataManager through refreshList.
     */
    private DataManager.OnDataSyncListener onDataSyncListener = new DataManager.OnDataSyncListener() {

        @Override
        public void onStaffSync(List<Staff> staffs, List<Staff> admins, List<Staff> microStore, List<Staff> productManager) {
            refreshList();
        }

    };

    /**
     * Does nothing while the language map is empty, because titles and toolbar text come from
     * LanguageManager; onReceiveEvent calls it again on the language-init event. In the key mode
     * returnUserKey finishes the activity, but refresh still runs.
     */
    private void initByLanguage() {
        if (!isNeedWaitLanguageInit()) {
            initView();
            if (!isBindFromMicroStore) {
                returnUserKey();
            }
            refresh();
        }
    }

    /**
     * Reads staffs, admins, productManager and microStore, so refreshList must have assigned them
     * first; warehouseManager is read as it stands, empty until the first refreshResult.
     */
    private void initTitles() {
        titles = new ArrayList<>();
        if (!staffs.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_staff_saleDevison"), STAFF));
        }

        if (!admins.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_staff_adminDevison"), ADMINS));
        }

        if (!productManager.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_goods_keeper"), PRODUCT_MANAGER));
        }

        if (!microStore.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("Option_staff_MicroStoreDevison"), MICRO));
        }
        if (!warehouseManager.isEmpty()) {
            titles.add(Tuple2.create(LanguageManager.getString("warehouse_manager"), WAREHOUSE_MANAGER));
        }
    }

    @SuppressLint("ResourceType")
    private void initView() {
        // Must come first because it loads the lists that initTitles reads; it also builds titles
        // and tabs itself, so those steps run twice here.
        refreshList();
        initTitles();
        setupToolBar();
        setupTabs();
        if (isBindFromClient) {
            //从客户端绑定时不显示tab，只显示店员
            tabs.setVisibility(View.GONE);
            tabs.check(0);
        }
        if (isBindFromMicroStore) {
            tabs.setVisibility(View.GONE);
            tabs.check(3);
        }
    }

    private boolean isNeedWaitLanguageInit() {
        return LanguageManager.getLanguageMap().size() == 0;
    }

    /**
     * In management mode, staff that are not editable are ignored and editable ones open the staff
     * page by id. In either bind mode, only staff not yet used start a detail request, which is
     * answered in getStaffDetailSuccess or getStaffDetailFailed; clicks on used staff do nothing.
     */
    @UiThread
    private void onStaffClick(Staff staff) {
        if (!isBindFromClient && !isBindFromMicroStore) {
            if (!staff.getEditAble()) {
                return;
            }
            FlutterJumpHelper.jumpStaffManage(mContext, staff.getId());
            return;
        }
        if (isBindFromClient && !staff.isUsed()) {
            mPresenter.getStaffDetail(new ParamsBuilder()
                    .put("staff_id", staff.getId())
                    .build());
            return;
        }
        if (isBindFromMicroStore && !staff.isUsed()) {
            mPresenter.getStaffDetail(new ParamsBuilder()
                    .put("staff_id", staff.getId())
                    .build());
            return;
        }
    }

    /**
     * On the first call it creates objects, the adapter and the divider; later calls only clear
     * objects, so the adapter keeps the same list.
     */
    private void onTabSelect(int position) {
        if (objects == null) {
            objects = new ArrayList<>();
            StaffManageAdapter.OnStaffClickListener onStaffClickListener = new StaffManageAdapter.OnStaffClickListener() {

                @Override
                public void onStaffClick(Staff staff) {
                    StaffManageActivity.this.onStaffClick(staff);
                }
            };
            adapter = new StaffManageAdapter(this, objects, onStaffClickListener);
            list.setAdapter(adapter);
            list.addItemDecoration(new LineDivider(this, 1));
        } else {
            objects.clear();
        }
        // In micro-store bind mode the micro-store list is always shown, whatever position is
        // passed.
        if (isBindFromMicroStore) {
            prepareMicroStoreList();
        } else {
            // With the tabs hidden, position is ignored and the first non-empty list is shown, in
            // the order sales staff, admin, product keeper, micro-store, warehouse manager.
            if (!tabs.isShown()) {
                if (!staffs.isEmpty()) {
                    prepareStaffList();
                } else if (!admins.isEmpty()) {
                    prepareAdminList();
                } else if (!productManager.isEmpty()) {
                    prepareProductManagerList();
                } else if (!microStore.isEmpty()) {
                    prepareMicroStoreList();
                } else if (!warehouseManager.isEmpty()) {
                    prepareWarehouseManager();
                }
            } else {
                // Position must be a valid index into titles.
                int value = titles.get(position)._2;
                switch (value) {
                    case STAFF:
                        prepareStaffList();
                        break;
                    case ADMINS:
                        prepareAdminList();
                        break;
                    case PRODUCT_MANAGER:
                        prepareProductManagerList();
                        break;
                    case MICRO:
                        prepareMicroStoreList();
                        break;
                    case WAREHOUSE_MANAGER:
                        prepareWarehouseManager();
                        break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends each wrapper's shop_name and then its staff_list. Unlike the other prepare methods,
     * it keeps the header even when the list is null or empty. The order follows the map's
     * iteration order.
     */
    private void prepareAdminList() {
        if (realAdmins != null) {
            Collection<StaffResponse.Wrapper> values = realAdmins.values();
            for (StaffResponse.Wrapper wrapper : values) {
                objects.add(wrapper.shop_name);
                List<Staff> staff_list = wrapper.staff_list;
                if (staff_list != null) {
                    if (staff_list.size() > 0)
                        objects.addAll(staff_list);
                }
            }
        }
    }

    /**
     * For each shop it appends the name and then every micro-store staff whose shop id equals the
     * shop's id. If none match, the header it just added is removed again. Example: objects is [A,
     * s1]; adding shop B makes size 3; with no match, index 2 is removed, which leaves [A, s1].
     */
    private void prepareMicroStoreList() {
        for (Shop shop : shops) {
            objects.add(shop.getName());
            int size = objects.size();
            for (int i = 0; i < microStore.size(); i++) {
                Staff staff = microStore.get(i);
                if (staff.getShopId() == shop.getId()) {
                    objects.add(staff);
                }
            }
            //避免出现一个没有的数据
            if (size == objects.size()) {
                objects.remove(size - 1);
            }

        }
    }

    /**
     * Same header-then-members grouping as prepareMicroStoreList, applied to productManager.
     */
    private void prepareProductManagerList() {
        for (Shop shop : shops) {
            objects.add(shop.getName());
            int size = objects.size();
            for (int i = 0; i < productManager.size(); i++) {
                Staff staff = productManager.get(i);
                if (staff.getShopId() == shop.getId()) {
                    objects.add(staff);
                }
            }
            //避免出现一个没有的数据
            if (size == objects.size()) {
                objects.remove(size - 1);
            }

        }
    }

    /**
     * Same grouping applied to staffs; in client-bind mode staffs holds only bindable staff.
     */
    private void prepareStaffList() {
        for (Shop shop : shops) {
            objects.add(shop.getName());
            int size = objects.size();
            for (int i = 0; i < staffs.size(); i++) {
                Staff staff = staffs.get(i);
                if (staff.getShopId() == shop.getId()) {
                    objects.add(staff);
                }
            }
            //避免出现一个没有的数据
            if (size == objects.size()) {
                objects.remove(size - 1);
            }
        }
    }

    /**
     * Same grouping applied to warehouseManager, which only refreshResult fills.
     */
    private void prepareWarehouseManager() {
        for (Shop shop : shops) {
            objects.add(shop.getName());
            int size = objects.size();
            for (int i = 0; i < warehouseManager.size(); i++) {
                Staff staff = warehouseManager.get(i);
                if (staff.getShopId() == shop.getId()) {
                    objects.add(staff);
                }
            }
            //避免出现一个没有的数据
            if (size == objects.size()) {
                objects.remove(size - 1);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_manage;
    }

    private void refresh() {
        // Asks the presenter to sync with empty parameters.
        mPresenter.syncShops(new ParamsBuilder().build());
    }

    /**
     * Rereads shops and role lists from DataManager. In client-bind mode staffs is a new list
     * holding only the staff whose allowBind is true, and in micro-store bind mode microStore is
     * filtered the same way; the other lists are the ones DataManager returns.
     */
    private void refreshList() {
        shops = DataManager.getInstance().getShops();
        //如果是bindFromClient的话，只显示可绑定的店员
        if (isBindFromClient) {
            staffs = new ArrayList<>();
            for (Staff staff : DataManager.getInstance().getStaffs()) {
                if (staff.allowBind()) {
                    staffs.add(staff);
                }
            }
            //如果是bindFromMicroStore的话，也要加上状态的筛选
        } else {
            staffs = DataManager.getInstance().getStaffs();
        }
        admins = DataManager.getInstance().getAdmins();
        if (isBindFromMicroStore) {
            microStore = new ArrayList<>();
            for (Staff staff : DataManager.getInstance().getMicroStore()) {
                if (staff.allowBind()) {
                    microStore.add(staff);
                }
            }
        } else {
            microStore = DataManager.getInstance().getMicroStore();
        }
        productManager = DataManager.getInstance().getProductManager();
        initTitles();
        setupTabs();
        // Tabs show only in management mode with at least two titles. Example: with a single title
        // they are hidden, and onTabSelect takes its first-non-empty branch.
        if (titles.size() > 1 && !isBindFromClient && !isBindFromMicroStore) {
            tabs.setVisibility(View.VISIBLE);
        } else {
            tabs.setVisibility(View.GONE);
        }
        // Passes the id of the checked radio button to onTabSelect as its position.
        onTabSelect(tabs.getCheckedRadioButtonId());

    }

    private void returnUserKey() {
        // On the key action it returns the JSON object {"key": user key} under the extra
        // "login.data" with RESULT_OK and closes the screen without showing the list.
        if ("net.zennelia.action.mc.client.key".equals(getIntent().getAction())) {
            Intent intent = new Intent();
            Map<String, Object> datas = new HashMap<>();
            datas.put("key", DataManager.getInstance().getUserKey());
            intent.putExtra("login.data", GsonUtils.getInstance().beanToJson(datas));

            L.e("返回的key");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 在二维码数据的data中写入店员id和用户key
     */
    private String setStaffId(String originSource, long id) {
        // Expects originSource to be JSON with a "data" object; id and key overwrite any fields of
        // the same name there, and the whole object is serialized again.
        JSONObject jsonObject = JSON.parseObject(originSource);
        JSONObject data = jsonObject.getJSONObject("data");
        data.put("id", id);
        data.put("key", DataManager.getInstance().getUserKey());
        return jsonObject.toString();
    }

    @SuppressLint("ResourceType")
    private void setupTabs() {
        // The tab width is the screen width minus 20 dp. The adapter reads titles on every call,
        // so after initTitles replaces the list the tabs show its current content.
        tabs.setTotalWidth(DensityUtil.getScreenW(mContext) - DensityUtil.dip2px(mContext, 20));
        tabs.setAdapter(new CustomTabView.TabAdapter() {

            @Override
            public String getItem(int position) {
                return titles.get(position)._1;
            }

            @Override
            public int getCount() {
                return titles.size();
            }
        });
        // Every change of the checked tab rebuilds the rows through onTabSelect.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            onTabSelect(checkedId);
        });
    }

    private void setupToolBar() {
        // Both bind modes use the account-picking title.
        if (isBindFromClient || isBindFromMicroStore) {
            mDKToolbar.setTitle(LanguageManager.getString("choice_account"));
        } else {
            mDKToolbar.setTitle(LanguageManager.getString("Option_staff_staffManage"));
        }
    }

    @Override
    public void refreshResult(StaffResponse response) {
        // warehouseManager and realAdmins are kept here because DataManager.onStaffSync takes only
        // four lists; they are assigned before that call so that a refreshList triggered by the
        // sync already sees them.
        realAdmins = response.getRealAdmins();
        List<Staff> staffs = response.getStaffs();
        List<Staff> admins = response.getAdmins();
        List<Staff> microStore = response.getMicroStore();
        List<Staff> productManager = response.getProductManager();
        warehouseManager = response.getWarehouseManager();
        DataManager.getInstance().onStaffSync(staffs, admins, microStore, productManager);
    }

    @Override
    public void getStaffDetailFailed(int code, String msg) {
        // Returns result code 40001 with no data and closes.
        setResult(40001);
        finish();
    }

    @Override
    public void getStaffDetailSuccess(StaffDetailResponse response) {
        // The login data is the "text" query parameter of the QR code image URL.
        String source = response.getInfo().getQRCodeImg();
        Uri uri = Uri.parse(source);
        String loginString = uri.getQueryParameter("text");
        // In micro-store bind mode, setStaffId also writes the staff id and user key into the
        // login JSON's data object.
        if (isBindFromMicroStore) {
            loginString = setStaffId(loginString, response.getInfo().getId());
        }
        //传出登录数据
        Intent resultIntent = new Intent();
        resultIntent.putExtra("login.data", loginString);
        setResult(RESULT_OK, resultIntent);
        selfFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bind flags are computed before initByLanguage, which reads them, and the listener is
        // added before the first refresh so that the sync reaches this screen.
        receiveEvent();
        isBindFromClient = "net.zennelia.action.mc.client.bind".equals(getIntent().getAction());
        isBindFromMicroStore = "net.zennelia.action.mc.microStore.bind".equals(getIntent().getAction());
        DataManager.getInstance().addListener(onDataSyncListener);
        initByLanguage();

    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onCreate so that DataManager no longer holds this
        // activity.
        DataManager.getInstance().removeListener(onDataSyncListener);
        super.onDestroy();
    }

    @Override
    public void onReceiveEvent(int eventCode, @NonNull BaseEvent event) {
        if (eventCode == Event.EVENT_FLUTTER_LANGUAGE_INIT) {
            initByLanguage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the screen with a fade-out, then 500 ms later finishes all activities and ends the
     * whole process.
     */
    public void selfFinish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                AppInitHelper.INSTANCE.finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, 500);
    }

}
