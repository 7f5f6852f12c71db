/*
 * Shows the signed-in user's company entries, split into unarchived and archived lists behind a
 * segment header, and routes a tapped entry to a login, to a second login screen or straight to
 * the main screen. Data comes from DataManager's cached account and its sync listener: refresh
 * rebuilds the two partitions, and updateUserList copies the chosen one into users, which the
 * adapter displays. Presenter callbacks report login, logout and pull-to-refresh state. When login
 * returns grayscale data, the main screen opens only after the environment-change event arrives.
 */
package net.zennelia.admin.module.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solriro.common.widget.MiniServerPrivacyLayout;
import com.solriro.common.widget.OnServerPrivacyLayoutClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppInitHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.helper.DKScanHelper;
import net.zennelia.admin.helper.ScanResultCallback;
import net.zennelia.admin.module.account.adapter.AccountCenterAdapter;
import net.zennelia.admin.module.account.presenter.AccountCenterPresenter;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.listview.HiddenHeadListView;
import net.zennelia.admin.widget.listview.HiddenSegmentView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.CompanyAccount;
import net.zennelia.lib.core.bean.ZenneliaAccount;
import net.zennelia.lib.core.bean.ExperienceShop;
import net.zennelia.lib.core.bean.GrayScale;
import net.zennelia.lib.core.bean.UserLoginResponse;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountCenterActivity extends MvpBaseActivity<AccountCenterPresenter>
        implements AccountCenterPresenter.AccountCenterView,
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IOnItemClickListener<CompanyAccount> {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.head_layout)
    public RelativeLayout headLayout;
    @BindView(R.id.image)
    public FrescoImageView mImage;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.lv_account)
    public HiddenHeadListView lvAccount;
    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layout_mini_server_privacy)
    public MiniServerPrivacyLayout miniServerPrivacyLayout;
    @BindView(R.id.btn_apply)
    public Button btnApply;
    @BindView(R.id.layout_scan)
    public LinearLayout scanLayout;

    private LongClickDialog longClickDialog;
    private HiddenSegmentView hiddenSegmentView;
    private AccountCenterAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place from one partition,
     * so the adapter must keep this same instance.
     */
    private List<CompanyAccount> users;
    /**
     * Partitions of the account's entries by isArchive, rebuilt on each refresh.
     */
    private List<CompanyAccount> archives;
    private List<CompanyAccount> noArchives;

    private ZenneliaAccount account;
    /**
     * Time of the last accepted item tap; itemClick drops taps that come less than 800 ms after
     * it.
     */
    private long lastTime;

    /**
     * Runs on each account sync: stores the new account and rebuilds the lists. When the screen
     * was opened from login and the only unarchived entry is an AdminAccount, that entry is logged
     * into at once.
     */
    private DataManager.OnDataSyncListener listener = new DataManager.OnDataSyncListener() {
        @Override
        public void onAccountSync(ZenneliaAccount account) {
            AccountCenterActivity.this.account = account;
            refresh();
            if (fromLogin && noArchives.size() == 1 && noArchives.get(0) instanceof AdminAccount) {
                itemClick(noArchives.get(0));
            }
        }
    };
    /**
     * Read from the launch intent in onCreate; enables the automatic single-account login in the
     * sync listener.
     */
    private boolean fromLogin = false;

    public ArrayList<LongClickData> longClickData = new ArrayList<>();
    private CompanyAccount select;
    /**
     * Set while an environment change started here is pending, so only an environment event that
     * follows this screen's own request leads on to the main screen.
     */
    private boolean callFlutterEnvironment = false;

    /**
     * Shows progress and asks Flutter to switch environment; onReceiveEvent later clears the flag,
     * hides progress and continues to the main screen.
     */
    private void callFlutterEnvironment(GrayScale grayScale) {
        callFlutterEnvironment = true;
        showProgress(false);
        FlutterMethodHandlerHelper.INSTANCE.getFlutterBaseMethodCallHandler().changeEnvironment(grayScale);
    }

    private void initPrivacy() {
        // The privacy bar is hidden in foreign builds; both links open Flutter pages and ignore
        // their two string arguments.
        miniServerPrivacyLayout.setVisibility(AppTypeUtils.isForeign() ? View.GONE : View.VISIBLE);
        miniServerPrivacyLayout.setOnServerPrivacyLayoutClickListener(new OnServerPrivacyLayoutClickListener() {
            @Override
            public void onPrivacyClick(String s, String s1) {
                FlutterJumpHelper.jumpPrivacyPolicy(mContext);
            }

            @Override
            public void onServerClick(String s, String s1) {
                FlutterJumpHelper.jumpUserAgreement(mContext);
            }
        });
    }

    /**
     * Must run after hiddenSegmentView exists and has been added as the list header, because
     * refresh and setSegmentView both use it.
     */
    private void initView() {
        setupToolBar();
        setupAccountList();
        swipeLayout.setOnRefreshListener(this);
        refresh();
        hiddenSegmentView.updateSortLayoutHeight(0, 0);
        // Repeats refresh's header decision so that it also applies when no account is cached and
        // refresh returned early; an empty archives list removes the header.
        setSegmentView(archives.size() > 0);
        hiddenSegmentView.setCheckChangeListener(new HiddenSegmentView.CheckChangeListener() {
            @Override
            public void check(int index) {
                updateUserList(index);
            }
        });
    }

    /**
     * Debounces taps: with lastTime at 1000 ms, a tap at 1500 is dropped (500 < 800) and lastTime
     * stays 1000, so a tap at 1900 goes through. Admin accounts log in through the presenter,
     * groups open SecondLoginActivity with the group serialized as JSON, and an experience shop
     * stores its key as the token and goes straight to the main screen.
     */
    private void itemClick(CompanyAccount account) {
        if ((System.currentTimeMillis() - lastTime) < 800) {
            return;
        }
        lastTime = System.currentTimeMillis();
        if (account instanceof AdminAccount) {
            AdminAccount adminAccount = (AdminAccount) account;
            mPresenter.login(adminAccount);
        } else if (account instanceof AdminAccountGroup) {
            AdminAccountGroup admin = (AdminAccountGroup) account;
            Intent intent = new Intent(this, SecondLoginActivity.class);
            intent.putExtra("user_login", SimpleGson.getInstance().toJson(admin));
            startActivity(intent);
        } else if (account instanceof ExperienceShop) {
            ExperienceShop shop = (ExperienceShop) account;
            DataCenterManager.INSTANCE.getUserDataObject().set("token", shop.key);
            onLoginSuccess();
        }
    }

    /**
     * Rebuilds everything from account: groups first, then admin accounts, then the experience
     * shop, which is added only when its key is non-empty. sortUserList refills the partitions,
     * then the header and the visible list follow the current tab.
     */
    private void refresh() {
        if (account == null) return;
        users.clear();
        noArchives.clear();
        archives.clear();
        users.addAll(account.getAdminAccountGroup());
        users.addAll(account.getAdminAccounts());
        ExperienceShop experienceShop = account.getExperienceShop();
        if (experienceShop != null && !TextUtils.isEmpty(experienceShop.key)) {
            List<ExperienceShop> shops = new ArrayList<>();
            shops.add(experienceShop);
            users.addAll(shops);
        }
        sortUserList(users);

        setSegmentView(archives.size() > 0);
        updateUserList(hiddenSegmentView.getCheckPosition());
        // Prefers a cached head image in the app's external pictures directory and passes the
        // remote URL along with it; otherwise it loads the URL alone.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), account.getHeadImageName());
        String url = account.getHeadImageUrl();
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            mImage.loadView(uri.toString(), url);
        } else {
            mImage.loadView(url);
        }
        tvPhone.setText(account.getPhone());
        DataManager.getInstance().setLoginPhone(account.getPhone());
        // An application counts as existing only when the apply object has an exist member equal
        // to 1; a missing apply object or member means none.
        boolean applyCompany = account.getApply() != null && account.getApply().get("exist") != null && account.getApply().get("exist").getAsInt() == 1;
        if (AppTypeUtils.isForeign()) {
            btnApply.setText(applyCompany ? R.string.Login_view_create_history : R.string.Login_create_company);
        }else {
            btnApply.setText(applyCompany ? R.string.Login_Admin_lookGiveUp : R.string.Login_Admin_giveUp);
        }
    }

    /**
     * The header is present only when archived entries exist. The header-count check treats the
     * segment view as the list's only header; hiding it also resets its selection and collapses
     * its height.
     */
    private void setSegmentView(boolean visible) {
        if (!visible) {
            if (lvAccount.getHeaderViewsCount() > 0) {
                lvAccount.removeHeaderView(hiddenSegmentView);
            }
            hiddenSegmentView.reset();
            hiddenSegmentView.updateSortLayoutHeight(0, 0);
        } else {
            if (lvAccount.getHeaderViewsCount() == 0) {
                lvAccount.addHeaderView(hiddenSegmentView);
            }
        }
    }

    private void setupAccountList() {
        // Takes the cached account from DataManager and creates the three lists; the adapter gets
        // users itself, which later updates refill.
        account = DataManager.getInstance().getZenneliaAccount();
        users = new ArrayList<>();
        archives = new ArrayList<>();
        noArchives = new ArrayList<>();
        adapter = new AccountCenterAdapter(users, this);
        lvAccount.setAdapter(adapter);
    }

    /**
     * The logout icon asks for confirmation first; fast double taps are ignored before the dialog
     * opens.
     */
    private void setupToolBar() {
        mDKToolbar.setRightIconLogoutResource();
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AndroidUtil.isFastDoubleClick()) {
                    return;
                }
                new AlertDialog.Builder(AccountCenterActivity.this)
                        .setMessage(getString(R.string.SecurityQuit))
                        .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.logout();
                            }
                        })
                        .setNegativeButton(R.string.Cancel, null)
                        .show();
            }
        });
    }

    /**
     * A null or empty isArchive, or "0", means unarchived; any other value, such as "1", goes to
     * archives. Both lists are only appended to, so callers clear them first.
     */
    private void sortUserList(List<CompanyAccount> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        for (CompanyAccount account : list) {
            if (TextUtils.isEmpty(account.isArchive) || "0".equals(account.isArchive)) {
                noArchives.add(account);
            } else {
                archives.add(account);
            }
        }
    }

    /**
     * Index 0 shows unarchived entries and 1 archived ones; any other index leaves the list empty.
     */
    private void updateUserList(int index) {
        users.clear();
        if (index == 0) {
            users.addAll(noArchives);
        } else if (index == 1) {
            users.addAll(archives);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The apply and user-details screens share request code 19; a successful return from
        // either one reloads the account through the presenter.
        if (resultCode == RESULT_OK && requestCode == 19) {
            mPresenter.refresh();
        }
    }

    /**
     * When an application exists, its info member is passed as JSON text under the json extra;
     * otherwise no extra is set.
     */
    public void onApplyClick() {
        if (account == null) return;
        Intent intent = new Intent(this, AccountRequestActivity.class);
        boolean applyCompany = account.getApply() != null && account.getApply().get("exist") != null && account.getApply().get("exist").getAsInt() == 1;
        if (applyCompany) {
            intent.putExtra("json", account.getApply().get("info").toString());
        }
        startActivityForResult(intent, 19);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen; it calls finishAllActivity on the app init
        // helper.
        AppInitHelper.INSTANCE.finishAllActivity();
    }

    @Override
    public void onCheckEnvironment(UserLoginResponse response) {
        GrayScale grayscale = response.grayscale;
        if (grayscale != null) {
            callFlutterEnvironment(grayscale);
        } else {
            onLoginSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                onApplyClick();
                break;
            case R.id.head_layout:
                onHeadClick();
                break;
            case R.id.layout_scan:
                onScanClick();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        super.onCreate(savedInstanceState);
        receiveEvent();
        fromLogin = getIntent().getBooleanExtra("from_login_to_center", false);
        longClickDialog = new LongClickDialog(mContext);
        DataManager.getInstance().setGoodsTab("");

        scanLayout.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        initPrivacy();
        headLayout.setOnClickListener(this);
        // The segment view is created and added as the header before initView, which may remove it
        // again when there are no archived entries.
        hiddenSegmentView = new HiddenSegmentView(this);
        lvAccount = findViewById(R.id.lv_account);
        lvAccount.addHeaderView(hiddenSegmentView);
        lvAccount.setHiddenView(hiddenSegmentView);
        lvAccount.setSwipeFeresh(swipeLayout);
        // Registered here and removed in onDestroy, so syncs stop reaching a destroyed activity.
        DataManager.getInstance().addListener(listener);
        initView();
        // After 200 ms this shows the spinner and requests fresh data; the null checks cover the
        // view or presenter being cleared before the delay runs.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(true);
                }
                if (mPresenter != null) {
                    mPresenter.refresh();
                }
            }
        }, 200);

        DataManager.getInstance().setRenewalNotice(false);
    }

    @Override
    public void onDestroy() {
        DataManager.getInstance().removeListener(listener);
        super.onDestroy();
    }

    public void onHeadClick() {
        if (account == null) return;
        Intent intent = new Intent(this, UserDetailsActivity.class);
        startActivityForResult(intent, 19);
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity is started with the action first.launch, and this screen finishes, so back
        // does not return to it.
        intent.setAction("first.launch");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public void onLogoutSuccess() {
        // Clears login state through DataManager with true, then reopens the login screen.
        DataManager.getInstance().onLogout(true);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        // 220: flutter loading hidden, 221: flutter environment change
        if (code == Event.EVENT_ACCOUNT_CENTER_ENVIRONMENT && callFlutterEnvironment) {
            // Clearing the flag first means a repeated environment event cannot open the main
            // screen twice.
            callFlutterEnvironment = false;
            hideProgress();
            onLoginSuccess();
        } else if (code == Event.EVENT_SECOND_LOGIN) {
            // A second-login result carries optional grayscale data and takes the same route as
            // onCheckEnvironment.
            GrayScale data = (GrayScale) event.getData();
            if (data != null) {
                callFlutterEnvironment(data);
            } else {
                onLoginSuccess();
            }
        }
    }


    @Override
    public void onRefresh() {
        // The swipe gesture reloads through the presenter.
        mPresenter.refresh();
    }

    public void onScanClick() {
        // Expects JSON such as {"type":"account_bind","data":{"key":"k"}}, which calls bind with
        // k. Any other type shows the not-a-code toast. Text that is not JSON, or lacks type, data
        // or key, throws JSONException and shows the same toast.
        DKScanHelper.INSTANCE.scanWithAskPermission(this, new ScanResultCallback() {
            @Override
            public void scanResult(@NonNull String string) {
                JSONObject jobject = null;
                try {
                    jobject = new JSONObject(string);
                    if (jobject.getString("type").equals("account_bind")) {
                        mPresenter.bind(jobject.getJSONObject("data").getString("key"));
                    } else {
                        toast(R.string.Option_QR_noTwoCode);
                    }
                } catch (JSONException e) {
                    toast(R.string.Option_QR_noTwoCode);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onShopEnable(AdminAccount account) {
        // Opens the shop_enable H5 page with the account token and user id appended as query
        // parameters, for example url?account_token=T&user_id=42.
        String url = DataCenterManager.INSTANCE.getH5ConfigArray().getH5UrlByCode("shop_enable");
        String token = DataManager.getInstance().getAccountKey();
        long id = account.userId;
        startActivity(NWebActivity.viewFullUrl(mContext, url + "?account_token=" + token + "&user_id=" + id, false));
    }

    @Override
    public void pullToRefresh() {
        // Starts the spinner only if it is not already running.
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_center;
    }

    @Override
    public void onIClick(View v, CompanyAccount companyAccount, int postion) {
        itemClick(companyAccount);
    }

    /**
     * Only admin accounts get a delete option. On confirm, the presenter deletes by id and the
     * entry leaves the visible list at once, without waiting for a refresh.
     */
    @Override
    public void onILongClick(View v, CompanyAccount companyAccount, int postion) {
        longClickData.clear();
        select = companyAccount;
        if (companyAccount instanceof AdminAccount) {
            longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
            longClickDialog.showDialog(v, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String postion) {
                    mPresenter.delete(((AdminAccount) companyAccount).id);
                    users.remove(companyAccount);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
