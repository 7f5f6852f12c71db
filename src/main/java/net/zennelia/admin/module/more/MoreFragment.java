/*
 * Builds a screen with an auto-rotating banner pager, a radio-button page indicator and a grid of
 * plugin entries, and routes each entry's click. onViewCreated sets up the toolbar, banner and
 * grid. setupBanner and setupPluginGroup create the lists the adapters hold, and the refresh
 * methods later refill those same lists in place and notify the adapters. A CountDownTimer
 * advances the banner page and restarts itself when it runs out, so it keeps cycling until
 * refreshBanner or onDestroy cancels it. The grid merges fixed local entries with plugins from
 * DataManager, filters them by app type and environment flags, then sorts them.
 */
package net.zennelia.admin.module.more;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliyun.common.utils.L;
import com.solriro.common.gmbase.bean.Plugin;
import com.pellavo.lib.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.h5update.UpdateService;
import net.zennelia.admin.module.account.AccountCenterActivity;
import net.zennelia.admin.module.catchingeye.EyeCatchingActivity;
import net.zennelia.admin.module.feedback.TransparentEmptyActivity;
import net.zennelia.admin.module.goods.GoodsManageActivity;
import net.zennelia.admin.module.more.adapter.PluginAdapter;
import net.zennelia.admin.module.more.card.CardActivity;
import net.zennelia.admin.module.more.presenter.MorePresenter;
import net.zennelia.admin.module.security.SecurityActivity;
import net.zennelia.admin.module.setting.SettingActivity;
import net.zennelia.admin.module.shop.ShopSelectActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.module.web.ReplenishWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.GridDivider;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Banner;
import net.zennelia.lib.core.bean.HelpCenterBean;
import net.zennelia.lib.core.bean.HuanXinAccountResponse;
import net.zennelia.lib.core.bean.V2;

public class MoreFragment extends MvpBaseFragment<MorePresenter> implements ViewPager.OnPageChangeListener, BannerAdapter.OnBannerClickListener,
        PluginAdapter.OnPluginClickListener, MorePresenter.MoreView {
    /**
     * One timer cycle lasts 60 s and ticks every 6 s, so the banner moves on about every 6 s; the
     * cycle length matters only because onFinish restarts it.
     */
    private static final long COUNTDOWN_TIME = 60 * 1000;
    private static final long COUNTDOWN_STEP = 6 * 1000;

    @BindView(R.id.indicator)
    public RadioGroup pagesIndicator;
    @BindView(R.id.pages_banner)
    public ViewPager pagesBanner;
    @BindView(R.id.rv_plugin)
    public RecyclerView rvPlugin;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    /**
     * Holds only the banners to be shown. This same instance is handed to BannerAdapter, so it
     * must be refilled in place rather than replaced.
     */
    private List<Banner> banners;

    private PluginAdapter adapter;
    /**
     * Backing list of PluginAdapter, likewise refilled in place by refreshPluginGroup and
     * refreshPrintPlugin. It is null until setupPluginGroup runs, which the public refresh methods
     * check.
     */
    private ArrayList<Plugin> plugins;

    /**
     * Started only from refreshBanner, after banners exists, and from its own onFinish. This
     * matters because onTick reads banners and pagesBanner.
     */
    private CountDownTimer timer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_STEP) {
        @Override
        public void onTick(long millisUntilFinished) {
            // With zero or one banner there is nothing to rotate. Otherwise it steps forward and
            // wraps: with 3 banners it goes 0 → 1 → 2 and then back to 0.
            if (banners.size() < 2) return;
            if (pagesBanner.getCurrentItem() < banners.size() - 1)
                pagesBanner.setCurrentItem(pagesBanner.getCurrentItem() + 1, true);
            else
                pagesBanner.setCurrentItem(0);
        }

        @Override
        public void onFinish() {
            // Restarting here makes the 60 s countdown repeat indefinitely; only cancel() stops
            // it.
            timer.start();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Keeps only the DataManager banners whose showable() is true. It clears first so repeated
     * refreshes don't duplicate entries.
     */
    private void addShowBanners() {
        banners.clear();
        for (Banner b : DataManager.getInstance().getBanners()) {
            if (b.showable()) {
                banners.add(b);
            }
        }
    }

    private void initView() {
        setupToolbar();
        setupBanner();
        setupPluginGroup();
    }

    @Deprecated
    private void login(String hxUsername, String password) {
        initUdeskService();
    }


    /**
     * Returns early when called before setupBanner has created the list. The timer is cancelled
     * before the page is reset to 0 and restarted afterwards, so a tick from the old cycle can't
     * move the pager while the indicator is rebuilt. With no banners the timer stays stopped and
     * both the pager and the indicator are hidden.
     */
    private void refreshBanner() {
        if (banners == null) return;
        addShowBanners();
        pagesBanner.getAdapter().notifyDataSetChanged();
        timer.cancel();
        if (!banners.isEmpty() && pagesBanner != null) {
            pagesBanner.setCurrentItem(0);
            resetBannerIndicator();

            if (!banners.isEmpty()) timer.start();
            pagesBanner.setVisibility(View.VISIBLE);
            pagesIndicator.setVisibility(View.VISIBLE);
        } else {
            pagesBanner.setVisibility(View.GONE);
            pagesIndicator.setVisibility(View.GONE);
        }
    }

    @Deprecated
    private void requestKefuAccount() {
        mPresenter.requestKefuAccount();
    }

    /**
     * Creates one radio button per banner and uses the position as its view id, so
     * RadioGroup.check(currentItem) in indicatorSync selects the matching dot. The 4 dp side
     * padding is converted to pixels, e.g. 8 px at density 2.0.
     */
    private void resetBannerIndicator() {
        pagesIndicator.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            radioButton.setButtonDrawable(R.drawable.banner_indicator_selector);
            radioButton.setPadding(padding, 0, padding, 0);
            radioButton.setId(i);
            pagesIndicator.addView(radioButton);
        }
        indicatorSync();
    }

    private void setupBanner() {
        //设置图片高度 = (宽 / 3.125)
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (getResources().getDisplayMetrics().widthPixels / 3.125));
        // For example, a 1080 px wide screen gives 1080 / 3.125 = 345.6, which the cast truncates
        // to 345 px.
        pagesBanner.setLayoutParams(params);

        // Registers this fragment so onPageSelected can keep the indicator in step with the pager.
        pagesBanner.addOnPageChangeListener(this);
        // Keeps up to 3 pages on each side of the current one attached, so neighbouring banners
        // aren't rebuilt on every swipe.
        pagesBanner.setOffscreenPageLimit(3);
        // Must exist before the adapter is built and before refreshBanner runs, since
        // refreshBanner fills it and may start the timer.
        banners = new ArrayList<>();

        BannerAdapter bannerAdapter = new BannerAdapter(banners, getContext(), this);
        pagesBanner.setAdapter(bannerAdapter);

        refreshBanner();
    }

    private void setupPluginGroup() {
        plugins = new ArrayList<>();
        adapter = new PluginAdapter(plugins, getContext(), this);
        rvPlugin.setAdapter(adapter);
        // Draws light-gray separators between grid cells.
        rvPlugin.addItemDecoration(new GridDivider(getContext(), Color.rgb(238, 238, 238)));

        refreshPluginGroup();
    }

    private void setupToolbar() {
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out, opens the account center and finishes the host activity, so back
                // navigation does not return to this screen.
                DataManager.getInstance().onLogout(false);
                startActivity(new Intent(getActivity(), AccountCenterActivity.class));
                getActivity().finish();
            }
        });
    }

    /**
     * 显示编译信息
     */
    private void showPatchInfo() {
        // Joins three lines (channel, build time, version) into one string shown in a scrollable
        // monospace dialog; the build time and version come from fixed literals rather than
        // runtime data.
        String buildTimeFormat = "ctime: %s\n";
        String channelFormat = "channel %s\n";
        String versionFormat = "version: %s:%s:%d\n";
        String text = String.format(channelFormat, CrashReportUtil.getChannelName(getActivity()));
        text += String.format(buildTimeFormat, "2025\u5e744\u670822\u65e5 \u4e0a\u534810:29:25");
        text += String.format(versionFormat, "2.65.8", 1118, 1);

        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.MONOSPACE);
        // This padding is in raw pixels, not dp.
        textView.setPadding(16, 16, 16, 16);
        ScrollView rootView = new ScrollView(getContext());
        rootView.addView(textView);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setView(rootView);
        builder.create().show();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for user swipes and for timer-driven page changes alike, so the dot always follows
        // the visible page.
        indicatorSync();
    }

    private void indicatorSync() {
        // With no banners there are no indicator buttons to select.
        if (banners.isEmpty()) return;
        pagesIndicator.check(pagesBanner.getCurrentItem());
    }

    @Override
    public void onBannerClick(Banner banner) {
        // Opens the banner URL in the in-app web activity, titled with the banner title.
        startActivity(NWebActivity.viewUrl(getContext(), banner.getTitle(), banner.getUrl(), "0"));
    }

    @Override
    public void onDestroy() {
        // Stops the self-restarting timer so its ticks no longer touch the pager after the
        // fragment is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void onPluginClick(Plugin plugin) {
        // Disabled entries ignore clicks. The switch dispatches on plugin id, and ids with an
        // empty case do nothing.
        if (!plugin.isEnable()) return;
        switch (plugin.getPluginId()) {
            case 20015: //客服
                initUdeskService();
                break;

            case 20016: //补货宝贝
                startActivity(new Intent(getActivity(), ReplenishWebActivity.class));
                break;

            case 107://员工管理
                startActivity(new Intent(getContext(), StaffManageActivity.class));
                break;

            case 114:
                String[] items;
                // The order of these four labels must match the which indexes 0–3 handled below.
                items = new String[]{getString(R.string.service_switch), getString(R.string.flutter_debugger),
                        getString(R.string.version_info), getString(R.string.h5_update)};
                new AlertDialog.Builder(getContext())
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        FlutterJumpHelper.jumpChangeServer(mContext);
                                        break;
                                    case 1:
                                        FlutterJumpHelper.jumpFlutterDebugger(mContext);
                                        break;
                                    case 2:
                                        showPatchInfo();
                                        break;
                                    case 3:
                                        h5ForceUpdate();
                                        break;
                                }
                            }
                        })
                        .show();
                break;

            case 126:
                break;

            case 132: //盈利分析
                Intent intent4 = new Intent(getContext(), ShopSelectActivity.class);
                intent4.setAction("profitability.analysis");
                startActivity(intent4);
                break;

            case 164://商品管理
                startActivity(new Intent(getContext(), GoodsManageActivity.class));
                break;

            case 169: //门店业绩
                Intent intent1 = new Intent(getContext(), ShopSelectActivity.class);
                intent1.setAction("staffModify.performance");
                startActivity(intent1);
                break;

            case 171: //帮助
                // The plugin's setting is turned into a JSON string and parsed as a
                // HelpCenterBean. A parse failure is only printed, leaving the bean null so
                // nothing opens. The page opens only when the v2 entry has a non-empty URL.
                String helpSettingString = plugin.setting.toString();
                Logger.e("helpSettingString:" + helpSettingString);
                HelpCenterBean helpCenterBean = null;
                try {
                    helpCenterBean = GsonUtils.getInstance().jsonToBean(helpSettingString, HelpCenterBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (helpCenterBean != null) {
                    V2 v2 = helpCenterBean.getVersion().getV2();
                    if (!TextUtils.isEmpty(v2.getUrl())) {
                        startActivity(NWebActivity.viewUrl(getContext(), plugin.getPositionName(), v2.getUrl(), String.valueOf(v2.getUrlType())));
                    }
                }
                break;

            case 180:
                startActivity(NWebActivity.viewUrl(getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
                break;

            case 199:
                startActivity(new Intent(getActivity(), EyeCatchingActivity.class));
                break;

            case 202: //我的上下游
                // Acts only when a URL is present. Opening it also calls
                // DataManager.setUpDownStreamNum and clears this entry's red dot, then redraws the
                // grid so the dot disappears.
                if (!TextUtils.isEmpty(plugin.getUrl())) {
                    startActivity(NWebActivity.viewUrl(getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
                    DataManager.getInstance().setUpDownStreamNum();
                    plugin.setShowRedRound(false);
                    adapter.notifyDataSetChanged();
                }
                break;

            case 212:
                startActivity(new Intent(getContext(), TransparentEmptyActivity.class));
                break;

            case 215: //门店日报
                L.e("DAY_REPORT" + plugin.url);
                startActivity(NWebActivity.viewUrl(getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType(), true));
                break;

            case 20001://设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;

            case 20002://修改密码安全
                startActivity(new Intent(getContext(), SecurityActivity.class));
                break;

            case 20003://名片
                // Foreign builds show the card as a fixed web page, and the break inside the if
                // skips the native CardActivity below.
                if (AppTypeUtils.isForeign()) {
                    startActivity(NWebActivity.viewUrl(getContext(),
                            getString(R.string.Option_myNameCard),
                            "https://h5.vendor.example/company-card.html"));
                    break;
                }
                startActivity(new Intent(getContext(), CardActivity.class));
                break;

            case 20004:
                break;

            case 20005://商城
                // The mall address is the base domain with "web/mall" appended, so a base domain
                // ending in "/" yields ".../web/mall".
                String url = String.format("%sweb/mall", DataManager.getInstance().getBaseDomain());
                startActivity(NWebActivity.viewUrl(getContext(), plugin.getPositionName(), url, plugin.getUrlType()));
                break;

            case 20008:
                break;

            case 20009:
                // Custom app builds return without opening anything. Others open the version list
                // page under the base domain, tagged with the action "app.version".
                if (AppTypeUtils.isCustom()) {
                    return;
                }
                String renewUrl = String.format("%sweb/version_list", DataManager.getInstance().getBaseDomain());
                Intent intent = NWebActivity.viewUrl(getContext(), plugin.getPositionName(), renewUrl, plugin.getUrlType());
                intent.setAction("app.version");
                startActivity(intent);
                break;

            case 20010://设置打印机
                // Opens the printer's own setup page at a fixed local address. The entry exists
                // only while refreshPrintPlugin sees the printer's network.
                startActivity(NWebActivity.viewUrl(getContext(), getString(R.string.Option_printSet), "http://10.10.1.1/index.html", plugin.getUrlType()));
                break;

            default:
                // Any other id falls back to the plugin's own URL and only logs when that URL is
                // empty.
                if (!TextUtils.isEmpty(plugin.getUrl())) {
                    startActivity(NWebActivity.viewUrl(getContext(), plugin.getPositionName(), plugin.getUrl(), plugin.getUrlType()));
                } else {
                    L.e("插件的url为空");
                }
                break;
        }
    }

    public void initUdeskService() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Deprecated
    public void onGetAccountSuccess(String hxUsername, String password) {
        login(hxUsername, password);
    }

    /**
     * Rebuilds the grid from scratch on every call. It clears the list, adds the fixed local
     * entries, adds optional local entries by app type and environment, then filters DataManager's
     * plugins, adds or drops the printer entry, sorts and notifies the adapter.
     */
    public void refreshPluginGroup() {
        if (plugins == null) return;
        plugins.clear();

        plugins.addAll(Arrays.asList(
                new Plugin(1,
                        AndroidUtil.uri(R.mipmap.ic_setting).toString(),
                        20001, getString(R.string.Option_set), -6),

                new Plugin(1,
                        AndroidUtil.uri(R.mipmap.ic_security).toString(),
                        20002, getString(R.string.Option_setPsw_security), -5),

                new Plugin(1,
                        AndroidUtil.uri(R.mipmap.ic_business_card).toString(),
                        20003, getString(R.string.Login_Admin_nameCard), -4),
                new Plugin(1,
                        AndroidUtil.uri(R.mipmap.ic_day).toString(),
                        20008, getString(R.string.Option_renewal), 11))
        );

        // For foreign builds the version entry's label is the app version. Otherwise it reads
        // trial or ultimate depending on whether the environment type is 1.
        if (AppTypeUtils.isForeign()) {
            String version = AppVersionHelper.INSTANCE.getMCVersion();
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_version).toString(), 20009, version, 12));
        } else {
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_version).toString(), 20009, DataManager.getInstance()
                    .getEnvironment().getType() == 1 ? getString(R.string.Option_trialVersion) : getString(R.string.Option_ultimate), 12));
        }

        // Customer service is shown for non-foreign builds when the account is a demo account or
        // is not a trial account.
        if (!AppTypeUtils.isForeign() && (DataManager.getInstance().getEnvironment().isDemoAccount() || !DataManager.getInstance().getEnvironment().isTrialAccount())) {
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.customer_service).toString(), 20015, getString(R.string.Option_hxKefu), 100));
        }

        if (!AppTypeUtils.isForeign() && DataManager.getInstance().getEnvironment().isMallOpen()) {
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_mall).toString(), 20005, getString(R.string.Option_shopMall), -2));
        }

        // The goods management entry depends only on a stock plugin setting being present.
        if (PluginManager.getMutableStockPluginSetting() != null) {
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.ic_goods_manage).toString(), 164, getString(R.string.Option_productManage), -1));
        }

        if (!AppTypeUtils.isForeign()) {
            plugins.add(new Plugin(1, AndroidUtil.uri(R.mipmap.replientment).toString(), 20016, getString(R.string.Side_replenishmentBaby), 2));
        }

        boolean purchaseEnable = DataManager.getInstance().getEnvironment().purchaseEnable();//进货开关
        List<Plugin> envPlugins = DataManager.getInstance().getPlugins();
        // Id 212 is always added and forced enabled, skipping the position and enabled checks.
        // Every other plugin needs position 1 and must be enabled.
        for (Plugin plugin : envPlugins) {
            if (plugin.getPluginId() == 212) {
                plugin.setEnable(true);
                plugins.add(plugin);
                continue;
            }

            if (plugin.getPosition() == 1 && plugin.isEnable()) {
                // Id 132 additionally needs purchasing to be enabled; when it isn't, the plugin is
                // dropped.
                if (plugin.getPluginId() == 132) {
                    if (purchaseEnable) {    //只有开启进货时才显示盈利分析
                        plugins.add(plugin);
                    }
                    continue;
                }

                // Id 202 always passes once enabled, but it gets a red dot when the up/downstream
                // count is non-zero.
                if (plugin.getPluginId() == 202) {
                    if (DataManager.getInstance().getUpDownStreamNum() != 0) {
                        plugin.setShowRedRound(true);
                    }
                    plugins.add(plugin);
                    continue;
                }

                plugins.add(plugin);
            }
        }

        refreshPrintPlugin();

        // Sorts by Plugin's natural ordering; sorting after refreshPrintPlugin also places any
        // printer entry it added.
        Collections.sort(plugins);
        adapter.notifyDataSetChanged();
    }


    /**
     * Matches the printer-setup entry (id 20010) to the current Wi-Fi SSID. The entry is added
     * when the device is on the fixed printer network and the entry is missing. It is removed when
     * present and the device is elsewhere, and otherwise left as is. Each change re-sorts the list
     * and notifies the adapter; nothing happens before the list exists.
     */
    public void refreshPrintPlugin() {
        if (plugins == null) return;
        Plugin old = null;
        for (Plugin p : plugins) {
            if (20010 == p.getPluginId()) {
                old = p;
                break;
            }
        }
        // 打印机设置入口只在连接到打印机热点时显示
        if (old == null) {
            if ("ZenneLia".equals(AndroidUtil.getSSID(mContext))) {
                Plugin plugin = new Plugin(1,
                        AndroidUtil.uri(R.mipmap.ic_wifi).toString(),
                        20010, getString(R.string.Option_setPrinter), 56);
                plugins.add(plugin);
                Collections.sort(plugins);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (!"ZenneLia".equals(AndroidUtil.getSSID(mContext))) {
                plugins.remove(old);
                Collections.sort(plugins);
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Opens the feedback route of the help page. It parses the same setting as the id 171 click,
     * but appends "#/feed" to the URL, so a URL U becomes U#/feed.
     */
    public void toFeedBack() {
        Plugin helpPlugin = DataManager.getInstance().getPlugin(171);
        String helpSettingString = helpPlugin.setting.toString();
        Logger.e("helpSettingString:" + helpSettingString);
        HelpCenterBean helpCenterBean = null;
        try {
            helpCenterBean = GsonUtils.getInstance().jsonToBean(helpSettingString, HelpCenterBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (helpCenterBean != null) {
            V2 v2 = helpCenterBean.getVersion().getV2();
            if (!TextUtils.isEmpty(v2.getUrl())) {
                startActivity(NWebActivity.viewUrl(getContext(), helpPlugin.getPositionName(), v2.getUrl() + "#/feed", String.valueOf(v2.getUrlType())));
            }
        }
    }


    private void h5ForceUpdate() {
        // Starts UpdateService through the fragment's context, with no check before it; reached
        // from the id 114 options menu.
        Intent intent = new Intent(mContext, UpdateService.class);
        mContext.startService(intent);
    }

    public void switchServer() {
        DataManager.getInstance().getPlugin(114);
    }

    @Override
    @Deprecated
    public void requestKefuAccountResult(HuanXinAccountResponse userAccount) {
        onGetAccountSuccess(userAccount.getResult().hx_username, userAccount.getResult().password);
    }
}
