/*
 * Shows the analysis screen for one goods item and keeps it in step with user choices and with the
 * Flutter screens it opens. The item arrives as JSON in the launch URI's query, and the presenter
 * fetches its details; each result comes back through onDataRefresh. The first result builds the
 * shop indicator, the tab list, the pager fragments and the header in that order. Later results
 * only update them. The goods, tabCheckItems, frags, currentShop and maskMap fields are shared
 * across these steps, and the tab order in the TabHost must match the fragment order in frags.
 * Date changes, tab-set edits, status toggles and results from edit, create and copy screens all
 * trigger a new detail request or a local re-render, and sticky bus events pass the goods and the
 * date range to the fragments.
 */
package net.zennelia.admin.module.analysis;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.zennelia.multilanguage.utils.MenuStringSetHelper;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solriro.alivideo.manager.OnOperationListener;
import com.solriro.alivideo.manager.VideoManager;
import com.solriro.common.floatBox.FloatBoxView;
import com.solriro.common.floatBox.MaskFloatConfigBuilder;
import com.solriro.common.floatBox.MaskFloatingBoxProcess;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.DateUtils;
import com.solriro.zennelia.common.utils.L;
import com.solriro.zennelia.common.utils.ToastUtils;
import com.pellavo.lib.logger.Logger;
import com.pellavo.lib.ui.widget.IconTextView;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.App;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.base.pagerAdapter.BaseUpdatableStatePagerAdapter;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.event.DateChangeEventSticky;
import net.zennelia.admin.event.GoodsSendEventSticky;
import net.zennelia.admin.helper.CheckHelper;
import net.zennelia.admin.helper.CheckListener;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.analysis.widget.TabCheckItem;
import net.zennelia.admin.module.analysis.widget.TableChangeDialog;
import net.zennelia.admin.module.flutter.base.FlutterCloseAction;
import net.zennelia.admin.module.goods.GoodsEditActivity;
import net.zennelia.admin.module.goods.GoodsManager;
import net.zennelia.admin.module.goods.helper.FlutterMethodHandlerHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.PermissionAskListener;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AnnexBean;
import net.zennelia.lib.core.bean.AttachmentBean;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CatInfoBean;
import net.zennelia.lib.core.bean.GoodsAnalysisXResponse;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.MaskSku;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.lib.core.bean.SixStockSku;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GoodsAnalysisActivity extends MvpBaseActivity<GoodsAnalysisPresenter> implements OnChartValueSelectedListener, GoodsAnalysisPresenter.PullRefreshView, TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener, DateRangeChooseListener {

    public static String SHOPS = "shops";
    public static String SHOP_POSITION = "shop_position";
    public static String TAB_POSITION = "tab_position";
    private static final String TAG = "GAA";
    @BindView(android.R.id.tabhost)
    public TabHost tabhost;
    /**
     * Read only by getSegment, which turns it into a label; nothing in this class reassigns it, so
     * that method returns the all-time label.
     */
    private String segment = "all";
    /**
     * Replaced by every onDataRefresh, so handlers see the latest server copy. Before the first
     * result it holds only what was parsed from the launch URI.
     */
    private GoodsBean goods;
    public int screenWidth;
    @BindView(R.id.indicator)
    public RadioGroup indicator;
    @BindView(R.id.pages)
    public ViewPager pages;
    @BindView(R.id.indicator_layout)
    public LinearLayout indicatorLayout;

    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.tv_create_time)
    public TextView createTimeTextView;
    @BindView(R.id.btn_detail)
    public IconTextView btnDetail;
    @BindView(R.id.shop_name)
    public TextView shopName;
    @BindView(R.id.shop_id)
    public TextView shopId;
    @BindView(R.id.hot_mark)
    public IconTextView hotMark;

    @BindView(R.id.img_promotion)
    public ImageView imgPromotion;

    @BindView(R.id.profit)
    public TextView profit;
    @BindView(R.id.profit_layout)
    public LinearLayout profitLayout;
    @BindView(R.id.top_layout)
    public LinearLayout topLayout;
    @BindView(R.id.stream_layout)
    public LinearLayout streamLayout;

    @BindView(R.id.position_name)
    public TextView positionName;
    @BindView(R.id.category)
    public TextView category;
    @BindView(R.id.head_layout)
    public LinearLayout headLayout;
    @BindView(R.id.dateRangeChooser)
    public DateRangeChooser mDateRangeChooser;

    @BindView(R.id.corner_view_shop_group_id)
    public ABCDTextView goodGroupId;
    @BindView(R.id.image)
    public FrescoImageView mImage;
    //标题栏
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.iv_six_stock_use_tip)
    public ImageView mIvSixStockUseTip;
    @BindView(R.id.float_box)
    public FloatBoxView floatBoxView;

    /**
     * Each of these is created once in initFragment, and only for tabs that initCheckTabs offered;
     * tabs that were not offered leave their field null, which updateFragment checks for.
     */
    public GoodsAnalysisSaleFragment fragmentSale;
    public GoodsAnalysisSaleFragment fragmentStaff;
    public GoodsAnalysisSaleFragment fragmentPurchase;
    public GoodsAnalysisSaleFragment fragmentClient;
    public GoodsAnalysisSaleFragment fragmentSupplier;
    public GoodsAnalysisSaleFragment fragmentStock;

    public GoodsAnalysisSaleFragment fragmentTranslate;

    /**
     * Backs the pager adapter. Its order must match the order of tabs in the TabHost, because
     * tabhost.getCurrentTab() is used directly as an index into this list.
     */
    private List<Fragment> frags;
    /**
     * Lists the tabs offered for this user, in display order; each item's check flag decides
     * whether it gets a TabHost tab and a page.
     */
    public List<TabCheckItem> tabCheckItems;
    /**
     * Lets onDataRefresh build views on the first result and only update them on later results.
     */
    private boolean hasInitView;
    /**
     * Shared by initTopLayout and initFloatBox; each clears and refills it with its own keys, so a
     * click handler serialises whatever the last of them stored.
     */
    private HashMap<String, Object> maskMap = new HashMap<>();

    /**
     * Starts as a placeholder total shop with id 0, then is set by initIndicator and by the radio
     * listener; the inventory jumps send its id.
     */
    private Shop currentShop;
    /**
     * The last tab index that was accepted, used to jump back when the supplier access check
     * fails.
     */
    private int currentCheckPosition;
    private PluginCheckHelper pluginCheckHelper;

    //新手指引模式， 0 重置新手指引步骤
    private int guideMode;

    /**
     * Source-retention int constants; each one is a tab's symbol, its TabHost tag (as a string)
     * and its entry in the saved tab set.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabEnum {
        int TAB_SALE = 0, TAB_STAFF = 1, TAB_PURCHASE = 2, TAB_CLIENT = 3, TAB_SUPPLIER = 4, TAB_STOCK = 5, TAB_TRANSLATE = 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_analysis;
    }

    /**
     * The goods JSON is read from the URI query. When the query is empty, the method returns
     * before the date chooser, the first request, the click listeners, the Flutter channel and the
     * video listener are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        initToolbar();
        pluginCheckHelper = new PluginCheckHelper();
        screenWidth = AndroidUtil.getScreenWidth(App.getContext());
        String query = getIntent().getData().getQuery();
        guideMode = getIntent().getIntExtra("guide_mode", 0);

        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Only the id and SKU id of this parsed copy are used for the first request; the full data
        // replaces it in onDataRefresh.
        goods = GsonUtils.getInstance().jsonToBean(query, GoodsBean.class);

        // The chooser is configured before the sticky event below reads its request params and
        // title.
        initDateRange();
        // The first request uses segment "all" and sends "1" for the staff tab only when the saved
        // tab set contains it; the answer comes back in onDataRefresh.
        mPresenter.getGoodsDetail(goods.getId(), "all", goods.getSku_id(), isShowStaffTab() ? "1" : "0");

        // The event is sticky, so fragments created later still get the current range. The Tuple2
        // pairs the param map with the displayed title.
        RxBus.getDefault().postSticky(new DateChangeEventSticky<>(Event.EVENT_GOODS_ANALYSIS_DATE_CHANGE, new Tuple2(mDateRangeChooser.getReqParams(new HashMap()), mDateRangeChooser.getDateTitle())));
        RxViewUtils.clicks(mIvSixStockUseTip).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                startActivity(new Intent(GoodsAnalysisActivity.this, SixStockUseTipActivity.class));
                overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300);
            }
        });
        //采购价隐藏显示
        if (DataManager.getInstance().getEnvironment().purchaseEnable()) {
            // Each tap inverts the stored "show_purchase" setting and re-renders the label; for
            // example, a stored false becomes true and the price appears.
            purchasePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean showPurchase = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_purchase");
                    DataCenterManager.INSTANCE.getUserSettingObject().setOpen("show_purchase", !showPurchase);
                    purchaseHideOrShow(!showPurchase);
                }
            });
            purchasePrice.setVisibility(View.VISIBLE);
        } else {
            purchasePrice.setVisibility(View.GONE);
        }

        // Opens a web page and passes maskMap as JSON; the map holds whatever initTopLayout stored
        // last.
        streamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NWebActivity.viewMask(GoodsAnalysisActivity.this,
                        "https://web.shop.example/mask-erp.html#/ds-trace"
                        , GsonUtils.getInstance().beanToJson(maskMap)));
            }
        });

        // Bridges the Flutter attachment channel: "delete" expects an "id" argument and "bind"
        // expects "type", a "url" list and "index". Each case passes the pending result on so the
        // presenter callback can answer it, and other method names are not handled.
        FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodHandler().bindAnnex(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NotNull MethodCall call, @NotNull MethodChannel.Result result) {
                switch (call.method) {
                    case "delete":
                        final HashMap delArguments = (HashMap) call.arguments;
                        //删除附件
                        flutterDelAnnex(delArguments.get("id").toString(), result);
                        break;
                    case "bind":

                        HashMap arguments = (HashMap) call.arguments;
                        // The index is sent as its string form, whatever type Flutter passed.
                        flutterUpload(arguments.get("type").toString(), (List<String>) arguments.get("url"), arguments.get("index").toString(), result);
                        break;
                }
            }
        });

        // When the token expires, a new one is fetched and handed back in getMaskTokenSuccess.
        // After an upload, insideTakePhoto is set so the attachment reload that follows does not
        // open the attachment screen a second time.
        VideoManager.INSTANCE.setOperationListener(new OnOperationListener() {
            @Override
            public void maskTokenOverdue() {
                mPresenter.getMaskToken();
            }

            @Override
            public void onVideoUpLoad(@NonNull @NotNull String s, boolean b) {
                L.e("s" + s + " b: " + b);
                insideTakePhoto = true;
                VideoManager.INSTANCE.notifyBindSuccess();
                FlutterMethodHandlerHelper.INSTANCE.getFlutterAnnexMethodHandler().sendVideoId(s);
            }
        });
    }

    /**
     * Builds the tab list from permissions and environment. Sale and client need the trade-record
     * permission, staff is left out in the goods-manager environment, supplier needs supplier
     * access, and transfer needs more than one warehouse. Purchase and stock are always offered.
     */
    private void initCheckTabs() {
        List<String> defaultCheckTabs = new ArrayList<>();
        ConfigCenterManager configCenterManager = ConfigCenterManager.INSTANCE;

        boolean noViewSaleAndPurchasePermission = !configCenterManager.getPermission().isViewGoodsTradeRecordEnable();
        tabCheckItems = new ArrayList<>();
        if (!noViewSaleAndPurchasePermission) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.Product_goodsSale), TabEnum.TAB_SALE, true, true));
        }

        if (!DataManager.getInstance().getEnvironment().isGoodsManager()) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.Option_staff_staffAchievement), TabEnum.TAB_STAFF
                    , false, true));
        }

        tabCheckItems.add(new TabCheckItem(getString(R.string.Product_goodsPurchase), TabEnum.TAB_PURCHASE
                , true, true));
        if (!noViewSaleAndPurchasePermission) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.Product_buyClient), TabEnum.TAB_CLIENT
                    , true, true));
        }

        if (configCenterManager.getPermission().isAllowAccessSupplierInfo()) {
            tabCheckItems.add(new TabCheckItem(getString(R.string.Client_supplierClient), TabEnum.TAB_SUPPLIER
                    , true, true));
        }

        // hasMoreWarehouse is computed by initIndicator, which initViews calls before this method.
        if(hasMoreWarehouse){
            tabCheckItems.add(new TabCheckItem(getString(R.string.transfer_goods_quantity), TabEnum.TAB_TRANSLATE
                    , false, true));
        }

        tabCheckItems.add(new TabCheckItem(getString(R.string.Product_stockNumber), TabEnum.TAB_STOCK
                , true, true));

        // With no saved set, the defaults "0", "2", "3", "4" and "5" are stored and items keep the
        // check state they were built with; otherwise each item is synced from the saved set.
        // Symbols that are not offered in the list are simply never matched.
        if (DataManager.getInstance().getGoodsDetailTab().isEmpty()) {
            defaultCheckTabs.add(String.valueOf(TabEnum.TAB_SALE));
            defaultCheckTabs.add(String.valueOf(TabEnum.TAB_PURCHASE));
            defaultCheckTabs.add(String.valueOf(TabEnum.TAB_CLIENT));
            defaultCheckTabs.add(String.valueOf(TabEnum.TAB_SUPPLIER));
            defaultCheckTabs.add(String.valueOf(TabEnum.TAB_STOCK));
            DataManager.getInstance().setGoodsDetailTab(new HashSet<>(defaultCheckTabs));
        } else {
            updateCheckTabs();
        }
    }

    /**
     * Registers this activity as the listener, so each range change reaches onChange.
     */
    private void initDateRange() {
        mDateRangeChooser.setViewType(6);
        mDateRangeChooser.hideCustomDays(true);
        mDateRangeChooser.setOnDateRangeChooseListener(this);
    }

    /**
     * Hands the new token to VideoManager so the operation paused at maskTokenOverdue can
     * continue.
     */
    @Override
    public void getMaskTokenSuccess(String token) {
        VideoManager.INSTANCE.setMaskTokenAndNotifyKeepOn(token);
    }

    /**
     * Wraps the attachment list for the Flutter screen. The "private" segment is always present,
     * "public" and both video flags are set only outside the foreign app type, and the bean is
     * turned into a HashMap through Gson JSON and fastjson.
     */
    @Override
    public void onGetAttachmentSuccess(AttachmentResponse response) {
        List<AttachmentBean> list = response.getList();
        AnnexBean annexBean = new AnnexBean(list);
        ArrayList<AnnexBean.Segment> segments = new ArrayList<>();
        segments.add(new AnnexBean.Segment("private", getResources().getString(R.string.public_private)));
        if (!AppTypeUtils.isForeign()) {
            segments.add(new AnnexBean.Segment("public", getResources().getString(R.string.public_public)));
        }
        annexBean.setSegments(segments)
                .setShowTakeVideo(AppTypeUtils.isForeign() ? 0 : 1)
                .setShowChooseVideo(AppTypeUtils.isForeign() ? 0 : 1);

        HashMap taskMap = JSON.parseObject(GsonUtils.getInstance().beanToJson(annexBean), HashMap.class);
        // Consumes the flag set after a video upload, so only that one reload skips opening the
        // screen.
        if (insideTakePhoto) {
            insideTakePhoto = false;
            return;
        }
        FlutterJumpHelper.jumpAnnex(this, taskMap);
    }

    private boolean insideTakePhoto = false;

    /**
     * Answers a pending Flutter call instead of opening a screen: code 0 when the list has entries
     * and 1 when it is empty, for example 3 attachments give code 0.
     */
    @Override
    public void onGetAttachmentSuccessNotJump(AttachmentResponse response, MethodChannel.Result result) {
        List list = response.getList();
        AnnexBean annexBean = new AnnexBean(list);
        HashMap taskMap = JSON.parseObject(GsonUtils.getInstance().beanToJson(annexBean), HashMap.class);

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("code", list.size() > 0 ? 0 : 1);
        resultMap.put("list", taskMap.get("list"));

        result.success(resultMap);
    }

    /**
     * Reloads the list, which leads to onGetAttachmentSuccess and the attachment screen.
     */
    @Override
    public void addAttachmentSuccess(String type) {
        mPresenter.getListData(goods.getId());
    }

    /**
     * Reloads the list and lets onGetAttachmentSuccessNotJump answer the waiting Flutter result.
     */
    @Override
    public void addAttachmentSuccessNotJump(String type, MethodChannel.Result result) {
        mPresenter.getListDataNotJump(goods.getId(), result);
    }

    /**
     * Replies code 1 for an empty id and 0 otherwise, and echoes the id back to Flutter.
     */
    @Override
    public void delAttachmentSuccess(String attachment_id, MethodChannel.Result result) {
        int code = 0;
        if ("".equals(attachment_id)) {
            code = 1;
        }

        HashMap hashMap = new HashMap();
        hashMap.put("code", code);
        hashMap.put("id", attachment_id);

        result.success(hashMap);
    }


    private int uploadImgFre = 0;

    /**
     * Permission gate for opening attachments: on a grant, the attachment list is loaded, which
     * opens the Flutter screen; a denial does nothing.
     */
    private void askPermission() {
        // Outside the foreign app type, if storage access still needs requesting on Android 11 or
        // later, a dialog offers the storage request and the method returns without asking for the
        // camera permissions.
        if (!AppTypeUtils.isForeign() && RxPermissionUtil.INSTANCE.isNeedRequestExternalStorage()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                new AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.public_permission_storage))
                        .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RxPermissionUtil.INSTANCE.requestExternalStorage(mContext);
                            }
                        })
                        .setNegativeButton(R.string.public_cancel, null)
                        .create()
                        .show();
                return;
            }
        }
        // Asks for camera, audio and both storage permissions together, with a reason message
        // shown.
        RxPermissionUtil.INSTANCE.requestPermissionWithReason(
                this,
                getString(R.string.public_permission_camera),
                new PermissionAskListener() {
                    @Override
                    public void doAfterGrand(@NonNull String... permission) {
                        mPresenter.getListData(goods.getId());
                    }

                    @Override
                    public void doAfterDenied(@NonNull String... permission) {
                    }
                },
                //拍照
                Manifest.permission.CAMERA,
                //录像权限
                Manifest.permission.RECORD_AUDIO,
                //读取文件
                Manifest.permission.READ_EXTERNAL_STORAGE,
                //写入文件
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The presenter answers through delAttachmentSuccess with the same result object.
     */
    public void flutterDelAnnex(String attachment_id, MethodChannel.Result result) {
        mPresenter.delAttachment(attachment_id, result);
    }

    public void flutterUpload(String type, List<String> imgs, String index, MethodChannel.Result result) {
        // Reverses the list passed in from the channel arguments in place, so paths are sent in
        // the opposite order to the one Flutter gave.
        Collections.reverse(imgs);
        mPresenter.attachment(type, goods.getId(), imgs, index, result);
    }

    /**
     * These pager callbacks are registered in refreshTabs but empty, so page changes do not move
     * the tab selection here; tab changes move the pager instead.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * TabHost requires content for every tab; each tab gets an empty View because the ViewPager
     * shows the real pages.
     */
    public class EmptyContentFactory implements TabHost.TabContentFactory {
        private EmptyContentFactory() {
        }

        @Override
        public View createTabContent(String tag) {
            return new View(GoodsAnalysisActivity.this);
        }
    }

    /**
     * Reads the chooser params twice: into a plain map that is stored in GoodsManager and sent in
     * the sticky event, and into a ParamsBuilder for the request, together with the id and staff
     * flag.
     */
    @Override
    public void onChange(int viewType, @Nullable Date minDate, @Nullable Date maxDate) {
        Map<String, String> params = mDateRangeChooser.getReqParams(new HashMap<String, String>());
        GoodsManager.getInstance().setDate(params);

        ParamsBuilder builder = new ParamsBuilder();
        mDateRangeChooser.getReqParams(builder);
        builder.put("id", goods.getId());
        builder.put("show_staff_tab", isShowStaffTab() ? "1" : "0");
        // Passes false here, where currentRefresh passes true for the same request.
        mPresenter.getGoodsDetail(builder, false);
        RxBus.getDefault().postSticky(new DateChangeEventSticky<>(Event.EVENT_GOODS_ANALYSIS_DATE_CHANGE, new Tuple2(params, mDateRangeChooser.getDateTitle())));
    }

    /**
     * Fields missing from the SKU object become empty strings.
     */
    private MaskSku getMaskSkuObj(JsonObject obj, String codeSku) {
        String name = "";
        String sizeName = "";
        String skuId = "";
        if (obj.get("name_not_size") != null) {
            name = obj.get("name_not_size").getAsString();
        }
        if (obj.get("size_name") != null) {
            sizeName = obj.get("size_name").getAsString();
        }
        if (obj.get("id") != null) {
            skuId = obj.get("id").getAsString();
        }
        return new MaskSku(name, sizeName, skuId, codeSku);
    }

    /**
     * Returns null when the goods have no SKU array or an empty one. Entries without a
     * "mask_sku_code" or with an empty one are skipped; for example, three SKUs where one has ""
     * give two MaskSku objects.
     */
    private Object[] getMaskSku() {

        JsonElement skuArray = goods.getSku();
        if (skuArray == null) {
            return null;
        }
        JsonArray maskJsonArray = skuArray.getAsJsonArray();
        if (maskJsonArray == null || maskJsonArray.size() <= 0) {
            return null;
        }
        List<MaskSku> maskSkuList = new ArrayList<>();
        for (JsonElement maskJsonE : maskJsonArray) {
            JsonObject maskJsonObj = maskJsonE.getAsJsonObject();
            if (maskJsonObj.get("mask_sku_code") == null) {
                continue;
            }
            String sku_code = maskJsonObj.get("mask_sku_code").getAsString();
            if (TextUtils.isEmpty(sku_code)) {
                continue;
            }
            MaskSku maskSku = getMaskSkuObj(maskJsonObj, sku_code);
            maskSkuList.add(maskSku);
        }
        // Can be an empty array when every entry was skipped; callers test the length as well as
        // null.
        return maskSkuList.toArray();
    }

    /**
     * Same walk as getMaskSku but collects only the code strings; here a missing code key is not
     * checked before getAsString.
     */
    private Object[] getMaskSkuCode() {

        JsonElement skuArray = goods.getSku();
        if (skuArray == null) {
            return null;
        }
        JsonArray maskJsonArray = skuArray.getAsJsonArray();
        if (maskJsonArray == null || maskJsonArray.size() <= 0) {
            return null;
        }
        List<String> maskSkuList = new ArrayList<>();
        for (JsonElement maskJsonE : maskJsonArray) {
            JsonObject maskJsonObj = maskJsonE.getAsJsonObject();
            String sku_code = maskJsonObj.get("mask_sku_code").getAsString();
            if (TextUtils.isEmpty(sku_code)) {
                continue;
            }
            maskSkuList.add(sku_code);
        }
        return maskSkuList.toArray();
    }

    /**
     * Flips the disabled flag locally and re-renders the badge and toolbar without another detail
     * request.
     */
    @Override
    public void onChangeStatusSuccess() {
        goods.changeDisable();
        showHot();
        refreshToolBar();
    }


    /**
     * Refills maskMap with "skuCode" and "goodsName". The float box shows only when plugin 202 is
     * enabled, the mask switch is open and at least one code exists.
     */
    private void initFloatBox() {
        //浮窗
        maskMap.clear();
        Object[] skuCodeArray = getMaskSkuCode();
        maskMap.put("skuCode", skuCodeArray);
        maskMap.put("goodsName", goods.getItemRef());
        boolean allowMaskFloat = DataManager.getInstance().isPluginEnable(202) && DataManager.getInstance().isMaskOpen()
                && skuCodeArray != null && skuCodeArray.length > 0;
        floatBoxView.setVisibility(allowMaskFloat ? View.VISIBLE : View.GONE);
        if (allowMaskFloat) {
            MaskFloatingBoxProcess.getInstance().initFloatBox(new MaskFloatConfigBuilder.Builder()
                            .setFloatBoxView(floatBoxView)
                            .setMaskFloatBean(null)
                            .setMaskType(5)
                            .build(),
                    new MaskFloatingBoxProcess.MaskFloatingBoxListener() {

                        @Override
                        public void actionUrlClick(String url) {
                            startActivity(NWebActivity.viewMask(GoodsAnalysisActivity.this, url
                                    , GsonUtils.getInstance().beanToJson(maskMap)));
                        }
                    });
        }
    }

    private void initToolbar() {
        // The back icon just finishes the activity.
        mDKToolbar.setLeftIconListener(view -> onBackClick());
    }

    /**
     * streamLayout starts hidden and is shown only when plugin 202 and downstream stats are on and
     * the goods have SKU codes.
     */
    private void initTopLayout() {
        streamLayout.setVisibility(View.GONE);
        if (goods != null) {
            maskMap.clear();
            Object[] maskSkuArray = getMaskSku();
            maskMap.put("skus", maskSkuArray);
            maskMap.put("itemRef", goods.getItemRef());
            maskMap.put("id", goods.getId());

            boolean maskEnable = DataManager.getInstance().isPluginEnable(202) && DataManager.getInstance().showDownStreamStat()
                    && maskSkuArray != null && maskSkuArray.length > 0;
            // For example, an empty profit with no mask codes hides the whole top row, while a
            // profit of "12" shows it even with the stream layout hidden.
            if (TextUtils.isEmpty(goods.getProfit()) && !maskEnable) {
                topLayout.setVisibility(View.GONE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
            }
            if (maskEnable) {
                streamLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataRefresh(GoodsAnalysisXResponse data, Boolean isRefreshTabs) {
        goods = data.getGoods();
        // Profit is shown only when the server sent one and the environment is not goods-manager.
        if (!TextUtils.isEmpty(goods.getProfit()) && !DataManager.getInstance().getEnvironment().isGoodsManager()) {
            double profitValue = NumberFormatUtils.strToDou(goods.getProfit());
            profitLayout.setVisibility(View.VISIBLE);
            profit.setText(PrecisionStrategyHelper.stringToString(goods.getProfit(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE()));
            // Only a strictly positive value is green; zero and negatives, for example "0.00", get
            // the grey background.
            if (profitValue > 0) {
                profitLayout.setBackgroundColor(Color.rgb(88, 214, 106));
            } else {
                profitLayout.setBackgroundColor(Color.rgb(155, 155, 155));
            }
        } else {
            profitLayout.setVisibility(View.GONE);
        }
        // Refills maskMap for the stream link from the new goods.
        initTopLayout();
        //商品信息已初始化，发起粘性事件
        RxBus.getDefault().postSticky(new GoodsSendEventSticky<>(Event.EVENT_GOODS_ANALYSIS_SEND_GOODS, goods));
        // Stored before the data-less sticky event below, so subscribers to that event can read
        // the goods from GoodsManager.
        GoodsManager.getInstance().setGoods(goods);
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_GOODS_ANALYSIS_SEND_GOODS));

        // The first result builds indicator, tabs and fragments; later results reuse them.
        if (!hasInitView) {
            initViews();
            hasInitView = true;
        } else {
            updateViews(isRefreshTabs);
        }
        // Listeners are set again so they use the new goods object.
        initImageClick();
        floatBoxView.setVisibility(View.GONE);
        // Re-applies the current tab, because rebuilding tabs sets the selection before this
        // activity becomes the listener.
        onTabChanged(tabhost.getCurrentTabTag());
        purchaseHideOrShow(DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_purchase"));

        // Runs on every refresh, so the guide shows again until guideMode is reset.
        initGuide();
    }

    private void initGuide(){
        // Only guide mode 3 has a guide here; other values do nothing.
        if(guideMode == 3){
            guideProductSetCat5();
        }
    }

    /**
     * Highlights the toolbar's right text, which is the modify entry when editing is permitted,
     * and blocks taps outside the guide.
     */
    private void guideProductSetCat5() {
        NewbieGuide.with(this)
                .setLabel("guideProductSetCat5")
                .alwaysShow(true)
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(mDKToolbar.getRightTextView(), HighLight.Shape.ROUND_RECTANGLE, 0)
                                .setLayoutRes(R.layout.layout_guide_product_set_cat5_change, R.id.img_cancel)
                                .setEverywhereCancelable(false)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        view.findViewById(R.id.view_fake_hign_light).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // editGoodsInfo runs before guideMode is cleared, so
                                                // the edit screen still receives mode 3.
                                                controller.remove();
                                                editGoodsInfo();
                                                guideMode = 0;
                                            }
                                        });
                                    }
                                })
                ).show();
    }

    /**
     * Chart selection is only logged.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
            return;
        }
        Logger.i("VAL SELECTED", "Value: " + e.getY() + ", index: " + h.getX() + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Logger.i("PieChart", "nothing selected");
    }

    /**
     * Looks the shop up by the checked radio id in GoodsManager's list, separate from the
     * currentShop field.
     */
    public Shop currentShop() {
        return GoodsManager.getInstance().getShops().get(indicator.getCheckedRadioButtonId());
    }

    //代码中数据显示
    private void initViews() {
        // Order matters: initIndicator sets hasMoreWarehouse for initCheckTabs, fragments come
        // from tabCheckItems, and refreshTabs runs last so the tab order matches frags.
        initIndicator();
        initCheckTabs();
        initFragment();
        refreshGoodsInfo();
        //标签页
        refreshTabs();
    }

    /**
     * Makes each offered item's check flag match the saved set; for example, a saved set of "0"
     * and "5" leaves only sale and stock checked.
     */
    public void updateCheckTabs() {
        Set<String> checkTabs = DataManager.getInstance().getGoodsDetailTab();
        for (TabCheckItem item : tabCheckItems) {
            if (checkTabs.contains(String.valueOf(item.getSymbol()))) {
                item.setCheck(true);
            } else {
                item.setCheck(false);
            }
        }
    }

    /**
     * Rebuilds the page list from fragments that already exist, in tabCheckItems order. It does
     * not create fragments or renumber their positions.
     */
    private void updateFragment() {
        frags.clear();
        for (TabCheckItem item : tabCheckItems) {
            switch (item.getSymbol()) {
                case TabEnum.TAB_SALE:
                    if (item.isCheck() && fragmentSale != null) {
                        frags.add(fragmentSale);
                    }
                    break;
                case TabEnum.TAB_STAFF:
                    if (item.isCheck() && fragmentStaff != null) {
                        frags.add(fragmentStaff);
                    }
                    break;
                case TabEnum.TAB_PURCHASE:
                    if (item.isCheck() && fragmentPurchase != null) {
                        frags.add(fragmentPurchase);
                    }
                    break;
                case TabEnum.TAB_CLIENT:
                    if (item.isCheck() && fragmentClient != null) {
                        frags.add(fragmentClient);
                    }
                    break;
                case TabEnum.TAB_SUPPLIER:
                    if (item.isCheck() && fragmentSupplier != null) {
                        frags.add(fragmentSupplier);
                    }
                    break;
                case TabEnum.TAB_STOCK:
                    if (item.isCheck() && fragmentStock != null) {
                        frags.add(fragmentStock);
                    }
                    break;
                case TabEnum.TAB_TRANSLATE:
                    if (item.isCheck() && fragmentTranslate != null) {
                        frags.add(fragmentTranslate);
                    }
                    break;
                default:
                    break;
            }
        }
        pages.getAdapter().notifyDataSetChanged();
    }

    /**
     * The indicator is rebuilt on every refresh; check flags and tabs are rebuilt only when
     * isRefreshTabs is true, while pages are always re-collected.
     */
    private void updateViews(boolean isRefreshTabs) {
        initIndicator();
        if (isRefreshTabs) {
            updateCheckTabs();
        }
        updateFragment();

        refreshGoodsInfo();
        if (isRefreshTabs) {
            refreshTabs();
        }
    }

    private void refreshGoodsInfo() {
        // Item reference and factory tag are joined with no separator.
        name.setText(goods.getItemRef() + goods.getFactoryTag());

        CatInfoBean catInfoBean = goods.getCatInfo();
        category.setText(catInfoBean == null ? "" : catInfoBean.getName());

        // The position line is filled only when plugin 208 is enabled.
        if (DataManager.getInstance().isPluginEnable(208)) {
            positionName.setText(getString(R.string.product_position) + ":" + goods.getPosition_name());
        }
        // The first shop group id is stored as the corner view's tag, and only in the more-shop
        // environment.
        if (goods.getGoodsShopId() != null) {
            JsonArray goodsGroupIds = goods.getGoodsShopId().getAsJsonArray();
            if (goodsGroupIds != null && goodsGroupIds.size() > 0) {
                //双店模式展示
                if (DataManager.getInstance().getEnvironment().isMoreShopGoods()) {
                    goodGroupId.setVisibility(View.VISIBLE);
                    goodGroupId.setTag(goodsGroupIds.get(0).getAsString());
                }
            }
        }

        // The promotional price is used when plugin 247 is on and price_5 is above zero; for
        // example, price_5 "0" shows the normal price and hides the promotion icon.
        if (DataManager.getInstance().isPluginEnable(247)
                && BigDecimalUtils.moreThanZero(PrecisionStrategyHelper.stringToBigDecimal(goods.getPrice_5(), BigDecimal.ZERO))) {
            imgPromotion.setVisibility(View.VISIBLE);
            price.setText(PrecisionStrategyHelper.stringToString(goods.getPrice_5(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
        } else {
            imgPromotion.setVisibility(View.GONE);
            price.setText(PrecisionStrategyHelper.stringToString(goods.getPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
        }
        // The create time is in seconds and is multiplied by 1000 for the millisecond formatter.
        createTimeTextView.setText(DateUtils.formatDate(goods.getCreateTime() * 1000L));

        mImage.loadView(ZenneliaUtil.getFixedImageUri(goods.getPicUrl(), true));
        showHot();
        refreshToolBar();
    }

    /**
     * Creates a fragment for every offered tab, checked or not, so updateFragment can reuse them
     * later; only checked ones are paged.
     */
    private void initFragment() {
        frags = new ArrayList<>();
        for (TabCheckItem item : tabCheckItems) {
            switch (item.getSymbol()) {
                case TabEnum.TAB_SALE:
                    fragmentSale = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(item.getSymbol(), pages);
                    if (item.isCheck()) {
                        frags.add(fragmentSale);
                    }
                    break;
                case TabEnum.TAB_STAFF:
                    fragmentStaff = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(item.getSymbol(), pages);
                    if (item.isCheck()) {
                        frags.add(fragmentStaff);
                    }
                    break;
                case TabEnum.TAB_PURCHASE:
                    fragmentPurchase = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(item.getSymbol(), pages);
                    if (item.isCheck()) {
                        frags.add(fragmentPurchase);
                    }
                    break;
                case TabEnum.TAB_CLIENT:
                    fragmentClient = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(item.getSymbol(), pages);
                    if (item.isCheck()) {
                        frags.add(fragmentClient);
                    }
                    break;
                case TabEnum.TAB_SUPPLIER:
                    fragmentSupplier = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(item.getSymbol(), pages);
                    if (item.isCheck()) {
                        frags.add(fragmentSupplier);
                    }
                    break;
                case TabEnum.TAB_STOCK:
                    fragmentStock = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(item.getSymbol(), pages);
                    if (item.isCheck()) {
                        frags.add(fragmentStock);
                    }
                    break;
                case TabEnum.TAB_TRANSLATE:
                    fragmentTranslate = (GoodsAnalysisSaleFragment) GoodsAnalysisSaleFragment.newInstance(item.getSymbol(), pages);
                    if (item.isCheck()) {
                        frags.add(fragmentTranslate);
                    }
                    break;
                default:
                    break;
            }
        }
        // Gives each page its index in frags; for example, checked sale, purchase and stock get
        // positions 0, 1 and 2.
        for (int i = 0; i < frags.size(); i++) {
            ((GoodsAnalysisSaleFragment) frags.get(i)).setPosition(i);
        }
        BaseUpdatableStatePagerAdapter adapter = new BaseUpdatableStatePagerAdapter(getSupportFragmentManager(), frags, null);
        pages.setAdapter(adapter);
        // Keeps every page alive so switching tabs does not recreate fragments.
        pages.setOffscreenPageLimit(frags.size());

    }

    /**
     * A tap opens the image browser at index 0 with all images. A long press acts only when a main
     * picture URL exists and consumes the event only then.
     */
    private void initImageClick() {
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlutterJumpHelper.jumpImageBrowser(GoodsAnalysisActivity.this, getGoodsAllImgsComplete(), goods.getItemRef(), 0);
            }
        });
        mImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!TextUtils.isEmpty(goods.getPicUrl())) {
                    ImageUtil.getInstance().longClick(GoodsAnalysisActivity.this, goods.getPicUrl());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Skips empty URLs and normalises each one, passing false where the header image passes true.
     */
    private List<String> getGoodsAllImgsComplete() {
        List<String> mImgs = new ArrayList<>();
        for (String img : goods.getGoodsAllImgs()) {
            if (!img.isEmpty()) {
                mImgs.add(ZenneliaUtil.getFixedImageUri(img, false).toString());
            }
        }
        return mImgs;
    }

    @Deprecated
    public void onSegmentClick() {
    }

    /**
     * Maps the segment key to a label, for example "three_month" to the last-three-months string;
     * unknown keys fall back to all time.
     */
    @Deprecated
    public String getSegment() {
        switch (segment) {
            case "today":
                return getString(R.string.Order_todaySky);
            case "yesterday":
                return getString(R.string.Order_yesterday);
            case "this_week":
                return getString(R.string.Order_thisWeek);
            case "three_month":
                return getString(R.string.Order_lat3Months);
            case "this_month":
                return getString(R.string.Order_thisMonth);
            default:
                return getString(R.string.Product_allTime);
        }
    }

    /**
     * Builds the toolbar's right-hand actions from the goods state, permissions and plugins.
     */
    private void refreshToolBar() {
        //右边
        boolean isDisabled = goods.showDisable();
        // For disabled goods, every right-hand action is hidden and the right text is set to the
        // enable action.
        if (isDisabled) {//已停用
            mDKToolbar.setRightTextVisible(false);
            mDKToolbar.setRightSecondTextVisible(false);
            mDKToolbar.setRightThirdTextVisible(false);
            mDKToolbar.setRightFourthIconVisible(false);
            mDKToolbar.setRightFourthTextVisible(false);

            mDKToolbar.setRightText(R.string.Product_stateUse);
            mDKToolbar.setRightTextListener(view -> changeStatus());
        } else {
            // Counts the entries: modify when permitted, copy always, and attachment under plugin
            // 213.
            int rightTextCount = 0;
            if (ConfigCenterManager.INSTANCE.getPermission().isEditGoodsInfo()) {
                rightTextCount++;
                mDKToolbar.setRightText(R.string.Login_Apply_Modify);
                mDKToolbar.setRightTextListener(view -> onModifyClick());
            }
            rightTextCount++;
            mDKToolbar.setRightSecondText(R.string.order_copyOrder);
            mDKToolbar.setRightSecondTextListener(view -> copy());

            if (DataManager.getInstance().isPluginEnable(213)) {
                rightTextCount++;
                mDKToolbar.setRightThirdText(R.string.Product_attachment);
                mDKToolbar.setRightThirdTextListener(view -> attachmentClick());
            }

            // The count reaches 3 only when both optional entries are present; for example, modify
            // without plugin 213 gives 2, and stop-use becomes plain fourth text instead of the
            // more menu.
            if (rightTextCount >= 3) {
                mDKToolbar.setRightFourthIconResource(R.mipmap.ic_more);
                mDKToolbar.setRightFourthIconVisible(true);
                mDKToolbar.setRightFourthIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Labels are collected in step with the menu items kept: stop-use first,
                        // then production data and production plans when those items stay.
                        List<String> arrayList = new ArrayList<>();
                        arrayList.add(getString(R.string.Product_stopUse));
                        PopupMenu popupMenu = new PopupMenu(mContext, mDKToolbar.getMIvRightFourth());
                        popupMenu.inflate(R.menu.goods_more_menu);
                        Menu menu = popupMenu.getMenu();

                        if (!DataCenterManager.INSTANCE.getPluginArray().isPluginEnable(244)) {
                            menu.removeItem(R.id.action_production_data);
                        } else {
                            arrayList.add(getString(R.string.production_data));
                        }

                        // The production-plans item stays only with plugin 246, texture info
                        // present and a non-empty plans URL, which viewProductPlan then opens.
                        if (DataCenterManager.INSTANCE.getPluginArray().isPluginEnable(246) && goods.getTexInfo() != null && !TextUtils.isEmpty(goods.getTexInfo().getViewProductionPlansUrl())) {
                            arrayList.add(getString(R.string.view_production_plans));
                        } else {
                            menu.removeItem(R.id.action_view_production_plans);
                        }

                        // The collected labels are handed over with the menu for
                        // MenuStringSetHelper to set the item texts.
                        MenuStringSetHelper.setStringByArray(menu, arrayList.toArray(new String[arrayList.size()]));
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                int itemId = menuItem.getItemId();
                                switch (itemId) {
                                    case R.id.action_disable:
                                        changeStatus();
                                        break;
                                    case R.id.action_production_data:
                                        FlutterJumpHelper.jumpBrowser(mContext,
                                                DataCenterManager.INSTANCE.getH5ConfigArray().getH5UrlByCode("factory_data") + "?goodsId=" + goods.getId());

                                        break;
                                    case R.id.action_view_production_plans:
                                        viewProductPlan();
                                        break;
                                }
                                return false;
                            }
                        });

                        popupMenu.show();
                    }
                });
            } else {
                mDKToolbar.setRightFourthText(R.string.Product_stopUse);
                mDKToolbar.setRightFourthTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatus();
                    }
                });
            }
        }
    }

    //编辑(查看)商品
    private void editGoodsInfo() {
        // Flutter editing returns under request code 101 and native editing under 34;
        // onActivityResult handles both.
        if (DataManager.getInstance().getEnvironment().isNewFlutterCustomAttributeProduct()) {
            FlutterJumpHelper.jumpGoodsEdit(mContext, goods.getId(), 101, guideMode);
        } else {
            nativeEditGoods("");
        }
    }

    /**
     * The edit screen's result refreshes details only if it returns RESULT_OK with an
     * "ActivityResult" map in its extras.
     */
    private void nativeEditGoods(String from) {
        Intent intent = new Intent(mContext, GoodsEditActivity.class);
        intent.putExtra("goods_id", goods.getId());
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("from", from);
        }
        intent.putExtra("guide_mode", guideMode);
        intent.putExtra("goods_action", "action_edit");
        startActivityForResult(intent, 34);
    }

    //复制
    private void copy() {
        // The tag "goods_detail" is what onReceiveEvent compares with the group-select tag before
        // continuing a copy.
        pluginCheckHelper.onGoodCopyClick(mContext, goods.getId(), "goods_detail", goods.isOnlyMixedColor());
    }

    //附件
    private void attachmentClick() {
        // Opening attachments goes through the permission check first.
        getAttachmentData();
    }

    private void getAttachmentData() {
        askPermission();
    }

    //修改
    public void onModifyClick() {
        // Passes whether the goods came from the mask so the helper can treat such goods
        // separately.
        pluginCheckHelper.onGoodModifyClick(mContext, goods.getId(), goods.isGoodsFromTheMask());
    }

    @BindView(R.id.purchase_price)
    public TextView purchasePrice;

    /**
     * Uses currentShop's id, which is 0 for the total placeholder, and the whole goods rather than
     * a SKU.
     */
    public void onGoodsStockClick() {
        FlutterJumpHelper.jumpInventoryDetails(this, currentShop.getId(), goods.getId(), null);
    }

    /**
     * Does nothing for a null SKU; otherwise it sends the SKU id and no goods id.
     */
    public void onGoodsStockSkuClick(SixStockSku sku) {
        if (sku == null) return;
        FlutterJumpHelper.jumpInventoryDetails(this, currentShop.getId(), null, sku.getId());
    }

    @Deprecated
    public void onCustomerDetailClick() {
    }

    @Deprecated
    public void onGoodsSaleDetailClick() {
    }

    @Deprecated
    public void onGoodPurchaseClick() {
    }

    /**
     * The domain is followed directly by the path, so it must end with its own separator.
     */
    @OnClick(2131297399)
    public void onProfitClick() {
        String url = String.format("%spluginsWeb/profitHistory/%s", DataManager.getInstance().getBaseDomain(), goods.getId());
        startActivity(NWebActivity.viewUrl(this, getString(R.string.Product_profitability), url));
    }


    /**
     * True when the saved tab set contains the staff symbol.
     */
    private boolean isShowStaffTab() {
        Set<String> checkTab = DataManager.getInstance().getGoodsDetailTab();
        boolean isShowStaffTab = false;
        if (!checkTab.isEmpty()) {
            for (String tabStr : checkTab) {
                // Entries must be numeric strings, which is the form this class stores.
                int symbol = Integer.parseInt(tabStr);
                if (symbol == TabEnum.TAB_STAFF) {
                    isShowStaffTab = true;
                }
            }
        }
        return isShowStaffTab;
    }

    /**
     * Same check as isShowStaffTab, for the transfer symbol, returned as a boxed Boolean.
     */
    private Boolean isShowTranslateTab() {
        Set<String> checkTab = DataManager.getInstance().getGoodsDetailTab();
        Boolean isShowTranslateTab = false;
        if (!checkTab.isEmpty()) {
            for (String tabStr : checkTab) {
                int symbol = Integer.parseInt(tabStr);
                if (symbol == TabEnum.TAB_TRANSLATE) {
                    isShowTranslateTab = true;
                }
            }
        }
        return isShowTranslateTab;
    }

    /**
     * Repeats the detail request with the current date range, passing true where onChange passes
     * false.
     */
    private void currentRefresh() {
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", goods.getId());
        mDateRangeChooser.getReqParams(builder);
        builder.put("show_staff_tab", isShowStaffTab() ? "1" : "0");
        mPresenter.getGoodsDetail(builder, true);
    }

    /**
     * Order-free equality of two sets.
     */
    public boolean isSetEqual(Set setA, Set setB) {
        if (setA == null && setB == null) {
            return true;
        }
        // Two empty sets count as different, so a tab dialog dismissed with nothing checked and
        // nothing saved still leads to a new request.
        if (setA == null || setB == null || setA.size() != setB.size() || setA.size() == 0 || setB.size() == 0) {
            return false;
        }
        // Sizes are already equal here, so every element of A being in B means the sets match.
        Iterator iter = setA.iterator();
        boolean isEqual = true;
        while (iter.hasNext()) {
            if (!setB.contains(iter.next())) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    /**
     * Does not call super, so no instance state is saved for this activity or its fragments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Handles results from edit, create, copy and success screens, keyed by request code and an
     * "event" string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("onActivityResult: requestCode " + requestCode + " resultCode " + resultCode);
        // Only RESULT_OK results that carry an "ActivityResult" map in their extras are processed.
        if (resultCode != RESULT_OK) {
            return;
        }
        HashMap resultMap = null;
        if (data != null && data.getExtras() != null) {
            resultMap = (HashMap) data.getExtras().getSerializable("ActivityResult");
            L.i("onActivityResult FlutterActivityLaunchConfigs.ACTIVITY_RESULT_KEY: " + GsonUtils.getInstance().beanToJson(resultMap));
        }
        if (resultMap == null) {
            return;
        }
        // A missing event becomes "", which matches no case in the string switch below.
        Object eventObj = resultMap.get("event");
        String event = eventObj != null ? eventObj.toString() : "";
        switch (requestCode) {
            // 34 is the native edit request code; 34 and 81 both just reload the details.
            case 34:
            case 81:
                currentRefresh();
                break;
            case 101: {
                Object err = resultMap.get("err");
                // The error value is compared by its string form; for example, Integer 0 passes
                // and "1" stops here.
                if (err == null || !"0".equals(err.toString())) {
                    break;
                }
                if (eventObj == null) {
                    return;
                }
                // A create result leads to the success screen under code 114 only when the
                // "show_create_goods_succeed" flag is "1" and all five values exist; otherwise it
                // just broadcasts the create.
                if (FlutterCloseAction.PRODUCT_CREATE.getAction().equals(event)) {
                    Map params = (Map) resultMap.get("params");
                    if (params == null) {
                        return;
                    }
                    Map extra = (Map) params.get("extra");
                    if (extra == null) {
                        return;
                    }
                    Object showSucceed = params.get("show_create_goods_succeed");
                    if (params.containsKey("show_create_goods_succeed") && showSucceed != null && "1".equals(showSucceed.toString())) {
                        Object goodsGroupId = extra.get("goods_group_id");
                        Object groupName = extra.get("name");
                        Object goodsId = params.get("id");
                        Object itemRef = params.get("item_ref");
                        Object ignoreCopy = params.get("ignore_copy");
                        // If any of the five values is missing, no success screen opens and no
                        // event is posted.
                        if (goodsGroupId != null && groupName != null && goodsId != null && itemRef != null && ignoreCopy != null) {
                            FlutterJumpHelper.jumpGoodsCreateSuccess(mContext, goodsGroupId.toString(), groupName.toString(),
                                    goodsId.toString(), itemRef.toString(), ignoreCopy.toString(), 114);
                        }
                    } else {
                        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_PRODUCT_SUCCESS));
                    }
                } else if (FlutterCloseAction.PRODUCT_COPY.getAction().equals(event)
                        || FlutterCloseAction.PRODUCT_COPY_WITH_SKU.getAction().equals(event)) {
                    // Both copy events share this path; the trailing flag is true only for the
                    // with-SKU variant.
                    Map params = (Map) resultMap.get("params");
                    if (params == null) {
                        return;
                    }
                    Map extra = (Map) params.get("extra");
                    if (extra == null) {
                        return;
                    }
                    Object goodsId = params.get("id");
                    Object goodsGroupId = extra.get("goods_group_id");
                    if (goodsId != null && goodsGroupId != null) {
                        new PluginCheckHelper().gotoCopyProductWithoutOption(mContext, goodsId.toString(),
                                Long.parseLong(goodsGroupId.toString()),
                                extra.get("name") != null ? extra.get("name").toString() : "",
                                FlutterCloseAction.PRODUCT_COPY_WITH_SKU.getAction().equals(event));
                    }
                } else if (FlutterCloseAction.PRODUCT_EDIT.getAction().equals(event)) {
                    // After an edit, details reload here and other screens are told through the
                    // bus.
                    currentRefresh();
                    RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_EDIT_PRODUCT_SUCCESS));
                }
                break;
            }
            // The success screen's choices: "create" starts another create under code 101, which
            // comes back here through 114, so several goods can be created in a row.
            case 114: {
                Map params = (Map) resultMap.get("params");
                if (params == null) {
                    return;
                }
                Map extra = (Map) params.get("extra");
                // A missing "extra" stops only the events that read it; "close" and unknown events
                // still go on.
                if (extra == null && ("create".equals(event) || "copy_sku".equals(event) || "copy".equals(event))) {
                    return;
                }
                switch (event) {
                    case "create": {
                        Object goodsGroupId = extra.get("goods_group_id");
                        if (goodsGroupId == null) {
                            return;
                        }
                        FlutterJumpHelper.jumpGoodsCreate(mContext, Long.parseLong(goodsGroupId.toString()),
                                extra.get("name") != null ? extra.get("name").toString() : "", 101);
                        break;
                    }
                    // Copy and copy_sku differ only in the final flag passed to the helper.
                    case "copy_sku": {
                        Object goodsId = params.get("id");
                        Object goodsGroupId = extra.get("goods_group_id");
                        Object itemRef = params.get("item_ref");
                        if (goodsId != null && goodsGroupId != null && itemRef != null) {
                            new PluginCheckHelper().gotoCopyProductWithoutOption(mContext, goodsId.toString(),
                                    Long.parseLong(goodsGroupId.toString()), itemRef.toString(), true);
                        }
                        break;
                    }
                    case "copy": {
                        Object goodsId = params.get("id");
                        Object goodsGroupId = extra.get("goods_group_id");
                        Object itemRef = params.get("item_ref");
                        if (goodsId != null && goodsGroupId != null && itemRef != null) {
                            new PluginCheckHelper().gotoCopyProductWithoutOption(mContext, goodsId.toString(),
                                    Long.parseLong(goodsGroupId.toString()), itemRef.toString(), false);
                        }
                        break;
                    }
                    // Closing the success screen reports the create to other screens.
                    case "close":
                        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_CREATE_PRODUCT_SUCCESS));
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reacts to bus events: continuing a copy after a group is picked, reloading attachments after
     * an upload, and event 241 opening the native editor.
     */
    @Override
    public void onReceiveEvent(int eventId, @NonNull BaseEvent event) {
        super.onReceiveEvent(eventId, event);
        switch (eventId) {
            case Event.EVENT_SHOPS_GROUPS_CLICK:
                HashMap<String, Object> data = (HashMap<String, Object>) event.getData();
                // Acts only while a copy is in progress and the group picker was opened with the
                // tag that copy() sends.
                if (DataManager.getInstance().isCopyProduct()
                        && "goods_detail".equals(DataManager.getInstance().getGroupSelectTag())) {
                    // Mixed-colour-only goods are copied without the option step.
                    if (goods.isOnlyMixedColor()) {
                        new PluginCheckHelper().gotoCopyProductWithoutOption(mContext
                                , DataManager.getInstance().getCopyProductId()
                                , Long.parseLong(data.get("goods_group_id").toString()), data.get("name").toString(), false);
                    } else {
                        new PluginCheckHelper().gotoCopyProduct(mContext
                                , DataManager.getInstance().getCopyProductId(), Long.parseLong(data.get("goods_group_id").toString()), data.get("name").toString());
                    }
                }
                break;
            // Reloading leads to onGetAttachmentSuccess, which opens the attachment screen unless
            // a video upload just set the skip flag.
            case Event.EVENT_UPLOAD_FINISH:
                mPresenter.getListData(goods.getId());
                break;
            case 241:
                nativeEditGoods("toEditGoods");
                break;

        }
    }

    @Override
    public void onReceiveStickyEvent(int eventId, BaseEventSticky stickyEvent) {
        super.onReceiveStickyEvent(eventId, stickyEvent);
        switch (eventId) {
            case Event.EVENT_GOODS_ANALYSIS_SET_INDICATOR:
                // Checking the radio fires the indicator listener, which updates currentShop and
                // the shop name.
                int shopPosition = (int) stickyEvent.getData();
                indicator.check(shopPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the goods sticky events so a later screen does not receive this item's data.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().removeStickyEvent(GoodsSendEventSticky.class);
        RxBus.getDefault().removeStickyEvent(BaseEventSticky.class);
    }

    /**
     * Builds the shop selector from the shops that carry this goods item's group.
     */
    private void initIndicator() {
        indicator.removeAllViews();

        List<Shop> shops = DataManager.getInstance().getShops();

        JsonArray shopGroupIds = goods.getGoodsShopId().getAsJsonArray();
        long goodsGroupId = -1;
        // Only the first group id is matched; with no id, -1 matches no real group list.
        if (shopGroupIds != null && shopGroupIds.size() > 0) {
            goodsGroupId = shopGroupIds.get(0).getAsLong();
        }
        Set<String> warehouseIds = new HashSet<>();
        ArrayList<Shop> filteredShops = new ArrayList<>();
        // Shops are de-duplicated with contains, and their warehouse ids are counted distinctly.
        for (Shop s : shops) {
            if (s.getGoods_group_ids().contains(String.valueOf(goodsGroupId))) {
                warehouseIds.add(String.valueOf(s.warehouse_id));
                if (!filteredShops.contains(s)) {
                    filteredShops.add(s);
                }
            }
        }
        // For example, three matching shops in warehouses 7, 7 and 9 give two distinct ids, so the
        // transfer tab is offered.
        hasMoreWarehouse = warehouseIds.size() > 1;

        // The default for zero matches; exactly one match replaces it with that shop.
        currentShop = new Shop(0, getString(R.string.shop_total));
        // With two or more shops, a synthetic "total" shop with id 0 is placed first. Each radio's
        // id is its index into filteredShops. For example, 2 matching shops give radios 0, 1 and 2,
        // where 0 is the total. currentShop(), the shop dialog and sticky event 126 all rely on
        // radio id being equal to the list index.
        if (filteredShops.size() > 1) {
            filteredShops.add(0, new Shop(0, getString(R.string.shop_total)));
            currentShop = filteredShops.get(0);
            indicatorLayout.setVisibility(View.VISIBLE);
            // 8 dp of right padding between radios and none after the last; at density 2.0 that is
            // 16 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < filteredShops.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setId(i);
                radioButton.setPadding(0, 0, i == filteredShops.size() - 1 ? 0 : padding, 0);
                radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
                indicator.addView(radioButton);
                // The dots cannot be tapped; the selection changes only through check() calls from
                // the dialog and the sticky event.
                radioButton.setClickable(false);
            }
            // Set before check(0) so the first check fills currentShop and the shop name with the
            // total entry.
            indicator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    currentShop = filteredShops.get(checkedId);
                    shopName.setText(currentShop.getName());
                }
            });
            indicator.check(0);
        } else {
            // With one matching shop or none, the indicator stays hidden and no radio is added.
            indicatorLayout.setVisibility(View.GONE);
            if (filteredShops.size() == 1) {
                currentShop = filteredShops.get(0);
            }
        }

        // A tap on the shop name opens the picker with the same list, including the total entry
        // when it exists.
        RxViewUtils.clicks(shopName).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                selectShop(filteredShops);
            }
        });

        // currentShop() reads this list, so it must match the radio ids.
        GoodsManager.getInstance().setShops(filteredShops);
    }

    /**
     * Does nothing for an empty list. The chosen row index is used both as the radio id and as the
     * shop page number.
     */
    private void selectShop(List<Shop> shops) {
        if (shops.size() > 0) {
            String[] shopNames = new String[shops.size()];
            for (int i = 0; i < shops.size(); i++) {
                shopNames[i] = shops.get(i).getName();
            }
            new AlertDialog.Builder(mContext)
                    .setItems(shopNames, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            indicator.check(which);
                            // The current tab index is used as the index into frags, which relies
                            // on tabs and pages being in the same order.
                            if (frags != null && tabhost != null) {
                                ((GoodsAnalysisSaleFragment) frags.get(tabhost.getCurrentTab())).setCurrentPage(which);
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Set by initIndicator and read by initCheckTabs when deciding on the transfer tab.
     */
    private boolean hasMoreWarehouse;
    private void refreshTabs() {
        TabHost.TabContentFactory contentFactory = new EmptyContentFactory();
        // Old tabs are removed before setup so a rebuild does not add duplicates.
        if (tabhost.getTabWidget() != null) {
            tabhost.clearAllTabs();
        }
        // setup() is needed because this TabHost is bound from the layout rather than hosted by a
        // tab activity.
        tabhost.setup();
        // Adds a tab for each checked item in list order, tagged with its symbol, which keeps tab
        // indexes in line with frags.
        for (TabCheckItem item : tabCheckItems) {
            if (item.isCheck()) {
                tabhost.addTab(tabhost.newTabSpec(String.valueOf(item.getSymbol())).setIndicator(createIndicator(item.getSymbol())).setContent(contentFactory));
            }
        }
        // Registered after the tabs are added, so adding them does not call onTabChanged.
        tabhost.setOnTabChangedListener(this);
        pages.addOnPageChangeListener(this);
        // Selects the first checked item, which is already the first tab.
        for (TabCheckItem item : tabCheckItems) {
            if (item.isCheck()) {
                tabhost.setCurrentTabByTag(String.valueOf(item.getSymbol()));
                break;
            }
        }

        // A long press on any tab opens the tab-selection dialog over tabCheckItems.
        for (int i = 0; i < tabhost.getTabWidget().getTabCount(); i++) {
            tabhost.getTabWidget().getChildAt(i).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Dialog alertDialog = TableChangeDialog.INSTANCE.showChangeTabDialog(mContext, tabCheckItems);

                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // When the dialog closes, the checked symbols are collected from the
                            // items the dialog edited.
                            HashSet<String> checkTabs = new HashSet<>();
                            for (TabCheckItem item : tabCheckItems) {
                                String key = String.valueOf(item.getSymbol());
                                if (item.isCheck()) {
                                    checkTabs.add(key);
                                }
                            }
                            // The comparison is made before saving; the details are requested
                            // again only when the set changed.
                            boolean isEqual = isSetEqual(checkTabs, DataManager.getInstance().getGoodsDetailTab());
                            DataManager.getInstance().setGoodsDetailTab(checkTabs);
                            if (!isEqual) {
                                mPresenter.getGoodsDetail(goods.getId(), "all", goods.getSku_id(), isShowStaffTab() ? "1" : "0");
                            }

                        }
                    });
                    alertDialog.show();
                    return true;
                }
            });
        }
    }

    /**
     * Selected tabs get light text and others dark text. Sale takes the left background and stock
     * the right, matching their first and last places in initCheckTabs; the others use the centre
     * background.
     */
    private View createIndicator(int symbol) {
        TextView tabWidget = new TextView(this);
        tabWidget.setGravity(Gravity.CENTER);
        ColorStateList csl;
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        int[] colors = new int[]{Color.rgb(245, 245, 245), Color.rgb(81, 81, 81)};
        csl = new ColorStateList(states, colors);
        tabWidget.setTextColor(csl);
        switch (symbol) {
            case TabEnum.TAB_SALE:
                tabWidget.setBackgroundResource(R.drawable.tab_left_selector);
                tabWidget.setText(R.string.Client_saleer);
                break;
            case TabEnum.TAB_STAFF:
                tabWidget.setText(R.string.Order_search_staff);
                tabWidget.setBackgroundResource(R.drawable.tab_center_selector);
                break;
            case TabEnum.TAB_PURCHASE:
                tabWidget.setText(R.string.Product_purchaseTitle);
                tabWidget.setBackgroundResource(R.drawable.tab_center_selector);
                break;
            case TabEnum.TAB_CLIENT:
                tabWidget.setText(R.string.Client);
                tabWidget.setBackgroundResource(R.drawable.tab_center_selector);
                break;
            case TabEnum.TAB_SUPPLIER:
                tabWidget.setText(R.string.Client_supplierClient);
                tabWidget.setBackgroundResource(R.drawable.tab_center_selector);
                break;
            case TabEnum.TAB_STOCK:
                tabWidget.setText(R.string.Product_stock);
                tabWidget.setBackgroundResource(R.drawable.tab_right_selector);
                break;
            case TabEnum.TAB_TRANSLATE:
                tabWidget.setBackgroundResource(R.drawable.tab_center_selector);
                tabWidget.setText(R.string.transfer_goods);
                break;
        }
        return tabWidget;
    }

    @Override
    public void onTabChanged(final String tabId) {
        com.aliyun.common.utils.L.e("onTabChanged   " + tabhost.getCurrentTabTag());
        // The tag is the tab's symbol string.
        final int symbol = Integer.valueOf(tabId);
        // The supplier tab needs an access check; any other tab is applied at once.
        if (TabEnum.TAB_SUPPLIER == symbol) {
            new CheckHelper().checkAllowAccessSupplierInfo(mContext, new CheckListener() {
                @Override
                public void checkResult(boolean result) {
                    if (result) {
                        doSomethingAfterChooseTab(symbol);
                    } else {
                        // Going back to the last accepted tab fires onTabChanged again for that
                        // tab.
                        tabhost.setCurrentTab(currentCheckPosition);
                    }
                }
            });
        } else {
            doSomethingAfterChooseTab(symbol);
        }
    }

    /**
     * Moves the pager to the tab index and tells that page which shop is selected.
     */
    private void doSomethingAfterChooseTab(int symbol) {
        // Recorded so a refused supplier check can return here.
        currentCheckPosition = tabhost.getCurrentTab();
        pages.setCurrentItem(tabhost.getCurrentTab(), false);
        ((GoodsAnalysisSaleFragment) frags.get(tabhost.getCurrentTab())).setCurrentPage(indicator.getCheckedRadioButtonId());

        // Stock and transfer pages do not use the date range, so the chooser is hidden for them.
        if (TabEnum.TAB_STOCK == symbol || TabEnum.TAB_TRANSLATE == symbol) {
            mDateRangeChooser.setVisibility(View.GONE);
        } else {
            mDateRangeChooser.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the tip icon's space so the layout does not shift between tabs.
        if (symbol == TabEnum.TAB_STOCK && goods.showNewStockView()) {
            mIvSixStockUseTip.setVisibility(View.VISIBLE);
        } else {
            mIvSixStockUseTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shown: the title with the purchase price and no icon. Hidden, or with no goods yet: the
     * title with an eye icon at the end.
     */
    private void purchaseHideOrShow(boolean isShow) {
        Drawable drawable;
        if (isShow && goods != null) {
            purchasePrice.setText(getString(R.string.Product_purchasePriceTitle) + "  " + PrecisionStrategyHelper.stringToString(goods.getPrice_in(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
            drawable = null;
        } else {
            purchasePrice.setText(getString(R.string.Product_purchasePriceTitle));
            drawable = getResources().getDrawable(R.mipmap.ic_blue_eyes);
        }
        purchasePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void onBackClick() {
        finish();
    }

    /**
     * 停用或启用商品前弹出提示框
     */
    private void changeStatus() {
        // The message depends on the current state, and the confirm sends the current disabled
        // flag for the presenter to toggle.
        String msg = goods.showDisable() ? getString(R.string.Product_enableGoodsTips) : getString(R.string.Product_disableGoodsTips);
        new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton(R.string.public_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.changeStatus(goods.getId(), goods.showDisable());
                    }
                })
                .setNegativeButton(R.string.public_cancel, null)
                .show();
    }

    /**
     * Picks one badge; later checks override earlier ones, so disabled beats hot and hot beats
     * unshelved (shown under plugin 128).
     */
    private void showHot() {
        int imageResId = 0;
        boolean showHot = false;

        if (goods.showUnshelf() && DataManager.getInstance().isPluginEnable(128)) {
            imageResId = R.mipmap.ic_rec_unvisible_tag;
            showHot = true;
        }
        if (goods.showHot()) {
            imageResId = R.mipmap.ic_rec_hot;
            showHot = true;

        }
        // For example, goods that are both hot and disabled show only the disabled badge.
        if (goods.showDisable()) {
            imageResId = R.mipmap.ic_rec_disable;
            showHot = true;
        }
        // The badge image is set as the background of the icon view.
        hotMark.setVisibility(showHot ? View.VISIBLE : View.GONE);
        if (showHot) {
            hotMark.setBackgroundResource(imageResId);
        }
    }

    /**
     * Opens the production-plans URL with ACTION_VIEW when texture info exists.
     */
    private void viewProductPlan(){
        try {
            if (goods.getTexInfo() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(goods.getTexInfo().getViewProductionPlansUrl()));
                startActivity(intent);
            }
        }catch (ActivityNotFoundException e) {
            // When no app can handle the URL, the error is logged and shown as a toast.
            L.e("jump MCTEX APP " + e.getMessage());
            ToastUtils.showShort(mContext, "jump MCTEX APP error: " + e.getMessage());
        }
    }

}
