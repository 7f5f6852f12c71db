/*
 * Shows the reservation details of one goods item and splits the figures by shop. A header shows
 * the image, name, category, prices and a status badge. Below it, two tabs each control a
 * ViewPager of per-shop fragments: goods figures on the left tab and customer figures on the
 * right. A radio indicator and a shop dialog keep both pagers on the same shop. onCreate picks an
 * IGoodsManage from the intent action, then runs setTabTitle, initView and initData, and initData
 * calls the subclass's loadData. setupData receives the response; date changes and OK activity
 * results call loadData again, and getParamsBuilder builds its request from the filter params and
 * the date ranges.
 */
package net.zennelia.admin.module.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.base.pagerAdapter.BaseFragmentPagerAdapter;
import net.zennelia.admin.base.pagerAdapter.BaseUpdatableStatePagerAdapter;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.PluginManager;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationGoodsDetailPresenter;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.ImageUtil;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.ToastUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.util.rxUtil.functions.RxConsumer;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.stikky.StikkyHeaderBuilder;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.admin.widget.undobar.ViewPagerForScrollView;
import net.zennelia.lib.core.bean.MutableStockPluginSetting;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.Shop;

import org.jetbrains.annotations.Nullable;

public abstract class BaseManageGoodsDetailActivity<T extends IPresenter> extends MvpBaseActivity<T> implements TabHost.OnTabChangeListener, ReservationGoodsDetailPresenter.ReservationGoodsDetailView, DateRangeChooseListener {

    /**
     * Keys into the SparseArray from getGoodsDetailInitData: 1 selects the left tab title and 2
     * the right tab title.
     */
    public static int M_GOODS_DETAIL_TAB_LEFT = 1;
    public static int M_GOODS_DETAIL_TAB_RIGHT = 2;
    /**
     * Never assigned, so it holds the int default 0, and initToolbar looks up the toolbar title
     * under key 0.
     */
    public static int M_GOODS_DETAIL_TITLE;
    @BindView(android.R.id.tabhost) public TabHost tabhost;
    @BindView(android.R.id.tabs) public TabWidget tabs;
    @BindView(android.R.id.tabcontent) public FrameLayout tabcontent;
    @BindView(R.id.head_layout) public LinearLayout headLayout;
    @BindView(R.id.price) public TextView price;
    @BindView(R.id.purchase_price) public TextView purchasePrice;
    @BindView(R.id.name) public TextView name;
    @BindView(R.id.tv_product_detail) public TextView productDetailTextView;
    @BindView(R.id.category) public TextView category;
    @BindView(R.id.dateRange_chooser) public DateRangeChooser dateRangeChooser;
    @BindView(R.id.indicator) public RadioGroup indicator;
    @BindView(R.id.viewpager1) public ViewPagerForScrollView viewpager1;
    @BindView(R.id.viewpager2) public ViewPagerForScrollView viewpager2;
    @BindView(R.id.image) public FrescoImageView image;
    @BindView(R.id.scroll_view) public ScrollView scrollView;
    @BindView(R.id.indicator_layout) public LinearLayout indicatorLayout;
    @BindView(R.id.shop_name) public TextView shopName;
    @BindView(R.id.iv_order_number_eyes) public ImageView ivOrderNumberEyes;
    @BindView(R.id.dk_toolbar) public DKToolbar mDKToolbar;
    @BindView(R.id.dateRange_chooser_second) public DateRangeChooser secondDateRangeChooser;
    private TextView moreTv;
    /**
     * Limits initIndicator to the first setupData call, because each run inserts a total shop and
     * adds radio buttons to the group.
     */
    private boolean isInitShopIndicator;
    /**
     * Null until first built. setupData treats both adapters being non-null as the sign that both
     * pagers were filled before, and the customer adapter is only built once the right tab is
     * shown.
     */
    private BaseFragmentPagerAdapter reservationCustomerAdapter;
    private BaseUpdatableStatePagerAdapter reservationGoodsAdapter;
    /**
     * Filter map delivered by the reservation filter sticky event. initData adds goods_id to it,
     * and the modify action, the product detail link and getParamsBuilder all read it.
     */
    private Map<String, String> params;
    private long mGoodsId;
    /**
     * Left and right titles. They also serve as tab tags, so onTabChanged identifies a tab by
     * comparing its tag with these strings.
     */
    private String[] tabTitle = null;
    private ReservationGoodsDetailResponse response;
    private String action;
    /**
     * Picked in onCreate from the intent action; it supplies the tab titles, toolbar title, header
     * texts, explain texts and whether the second date chooser is shown.
     */
    private IGoodsManage mIGoodsManage;
    /**
     * Shop whose page is shown. It is set from the indicator or from the single usable shop, and
     * stays null when no shop matches the response.
     */
    private Shop currentShop;


    public Shop getCurrentShop() {
        return currentShop;
    }

    /**
     * Returns an empty string until setupData has stored a response.
     */
    public String getItemRef() {
        if (response == null) {
            return "";
        }

        return response.getItemRef();
    }

    /**
     * Fills the header, picks a badge, builds the shop indicator once, loads the pagers and binds
     * the image gestures. The response field is assigned only partway through, so
     * purchaseHideOrShow above that point sees the previous response, or null on the first call.
     */
    @Override
    public void setupData(ReservationGoodsDetailResponse response) {
        // The click and long-click handlers use the URI built with false. The view loads a second
        // URI built with true, and only when the false variant is non-null.
        Uri fixedImageUri = ZenneliaUtil.getFixedImageUri(response.getImg(), false);
        if (fixedImageUri != null) {
            image.loadView(ZenneliaUtil.getFixedImageUri(response.getImg(), true));
        }
        name.setText(response.getItemRef() + response.getFactoryTag());
        category.setText(response.getCatName());
        // The sale price is formatted by PrecisionStrategyHelper under the PRICE_ORIGINAL strategy
        // and appended after the title.
        price.setText(String.format(getString(R.string.Product_salePriceTitle) + " %s", PrecisionStrategyHelper.stringToString(response.getSalePrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL())));
        purchaseHideOrShow(DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_purchase"));
        // The goods part of the response is turned back into text and parsed again as a GoodsBean
        // to read its disable, hot and status fields.
        ReservationGoodsDetailResponse.GoodsBean goodsBean = SimpleGson.gsonToBean(response.getGoods().toString(), ReservationGoodsDetailResponse.GoodsBean.class);
        int disable = goodsBean.getDisable();
        String hot = goodsBean.getHot();
        final int status = goodsBean.getStatus();
        // Badge priority is disabled first, then hot, then status 2 when plugin 128 is enabled.
        // For example, disable 0 and hot "1" shows the hot badge even when status is 2. With no
        // match the icon becomes INVISIBLE, which keeps its space in the layout.
        boolean hasBadge = false;
        if (disable != 0) {
            ivOrderNumberEyes.setImageResource(R.mipmap.ic_rec_disable);
            hasBadge = true;
        } else if ("1".equals(hot)) {
            ivOrderNumberEyes.setImageResource(R.mipmap.ic_rec_hot);
            hasBadge = true;
        } else if (status == 2 && DataManager.getInstance().isPluginEnable(128)) {
            ivOrderNumberEyes.setImageResource(R.mipmap.ic_rec_unvisible_tag);
            hasBadge = true;
        }
        ivOrderNumberEyes.setVisibility(hasBadge ? View.VISIBLE : View.INVISIBLE);
        this.response = response;
        if (!isInitShopIndicator) {
            initIndicator();
            isInitShopIndicator = true;
        }
        // Both adapters exist only after the customer tab has been opened once, so in that case
        // both pagers are refreshed. Otherwise only the goods pager loads, and the customer pager
        // waits for its tab.
        if (reservationGoodsAdapter != null && reservationCustomerAdapter != null) {
            loadViewPager1(response.getSkuMap());
            loadViewPager2(response.getCustomerMap());
        } else {
            loadViewPager1(response.getSkuMap());
        }


        // A tap opens the image browser at index 0 with a list of zero or one URI strings; the
        // list is empty when there is no image URI.
        RxViewUtils.clicks(image)
                .subscribe(new RxConsumer<Object>() {
                    @Override
                    public void call(Object o) {
                        final List<String> list = new ArrayList<>();
                        if (fixedImageUri != null && !fixedImageUri.toString().isEmpty()) {
                            list.add(fixedImageUri.toString());
                        }
                        FlutterJumpHelper.jumpImageBrowser(BaseManageGoodsDetailActivity.this, list, "", 0);
                    }
                });

        // A long press hands the image URI to ImageUtil; nothing happens when there is no image.
        RxViewUtils.longClicks(image).subscribe(aVoid -> {
            if (fixedImageUri != null) {
                ImageUtil.getInstance().longClick(BaseManageGoodsDetailActivity.this, fixedImageUri.toString());
            }
        });


        // Runs after the response is stored, so the pre-sell check can read isPackageNumEqualOne.
        refreshListHeader(true);
    }


    /**
     * Stores the filter map from the reservation filter event; other flags only reach the
     * superclass. The cast is unchecked, so the event data must be a Map of strings.
     */
    @Override
    public void onReceiveStickyEvent(int flag, BaseEventSticky event) {
        super.onReceiveStickyEvent(flag, event);
        switch (flag) {
            case Event.EVENT_RESERVATION_FILTER_PARAMS:
                //接受传值
                params = (Map<String, String>) event.getData();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a tab label whose background is the left or right selector. A tabNum other than 0 or
     * 1 gets no text or background. ColorStateList uses the first matching state set, so the
     * selected entry must come before the empty catch-all: selected tabs get rgb(245,245,245) text
     * and the others get rgb(81,81,81).
     */
    private View createIndicator(int tabNum) {
        TextView indicator = new TextView(this);
        indicator.setGravity(Gravity.CENTER);
        ColorStateList colors = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        }, new int[]{Color.rgb(245, 245, 245), Color.rgb(81, 81, 81)});
        indicator.setTextColor(colors);

        switch (tabNum) {
            case 0:
                indicator.setBackgroundResource(R.drawable.tab_left_selector);
                indicator.setText(tabTitle[0]);
                break;
            case 1:
                indicator.setBackgroundResource(R.drawable.tab_right_selector);
                indicator.setText(tabTitle[1]);
                break;
        }
        return indicator;
    }

    /**
     * Must run before initView, because refreshTabs reads tabTitle[0] and tabTitle[1]. When the
     * manager returns no data, tabTitle stays null.
     */
    private void setTabTitle() {
        SparseArray<String> data = mIGoodsManage.getGoodsDetailInitData();
        if (data != null) {
            tabTitle = new String[]{data.get(M_GOODS_DETAIL_TAB_LEFT), data.get(M_GOODS_DETAIL_TAB_RIGHT)};
        }
    }

    /**
     * The goods id comes from the goods_id intent extra and is -1 when absent. It is copied into
     * params only when both params and a real id exist. If params exist but still lack goods_id, a
     * data error is shown and the screen closes without loading. When params is null, loadData
     * still runs.
     */
    private void initData() {

        Intent intent = getIntent();
        mGoodsId = intent.getLongExtra("goods_id", -1);
        if (params != null && mGoodsId != -1) {
            params.put("goods_id", String.valueOf(mGoodsId));
        }
        if (params != null && !params.containsKey("goods_id")) {
            ToastUtils.showShort(getString(R.string.data_error));
            finish();
            return;
        }
        loadData();
    }

    /**
     * Implemented by subclasses to fetch the detail. This class calls it at start, on every date
     * range change and after an OK activity result.
     */
    public abstract void loadData();

    /**
     * The title comes from the manager's init data under M_GOODS_DETAIL_TITLE, and the toolbar
     * keeps its own title when that entry is missing. The back icon closes the screen. The modify
     * text appears only when the permission allows editing goods info.
     */
    private void initToolbar() {
        SparseArray<String> data = mIGoodsManage.getGoodsDetailInitData();
        if (data != null && data.get(M_GOODS_DETAIL_TITLE) != null) {
            mDKToolbar.setTitle(data.get(M_GOODS_DETAIL_TITLE));
        }
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (ConfigCenterManager.INSTANCE.getPermission().isEditGoodsInfo()) {
            mDKToolbar.setRightText(getString(R.string.Login_Apply_Modify));
            mDKToolbar.setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnNewRightClick(v);
                }
            });
        }
    }

    /**
     * Order matters: the toolbar and tabs come first, then the header texts and explain icons, the
     * sticky header, the date choosers, the pager syncing, the purchase price toggle and the
     * product detail link.
     */
    private void initView() {
        initToolbar();
        refreshTabs();

        TextView tvLeft = headLayout.findViewById(R.id.tv_left);
        TextView tvCenter = headLayout.findViewById(R.id.tv_center);
        TextView tvRight = headLayout.findViewById(R.id.tv_right);

        ImageView imgLeft = headLayout.findViewById(R.id.img_left);
        ImageView imgCenter = headLayout.findViewById(R.id.img_center);
        ImageView imgRight = headLayout.findViewById(R.id.img_right);

        // An explain icon changes only when its text is non-empty: it becomes visible, and a tap
        // shows that text in a popup under the icon.
        if (mIGoodsManage.getTitleExplain() != null) {
            if (!mIGoodsManage.getTitleExplain().getTotalLeftText().isEmpty()) {
                imgLeft.setVisibility(View.VISIBLE);
                imgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExplain(v, mIGoodsManage.getTitleExplain().getTotalLeftText());
                    }
                });
            }
            if (!mIGoodsManage.getTitleExplain().getTotalCenterText().isEmpty()) {
                imgCenter.setVisibility(View.VISIBLE);
                imgCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExplain(v, mIGoodsManage.getTitleExplain().getTotalCenterText());
                    }
                });
            }
            if (!mIGoodsManage.getTitleExplain().getTotalRightText().isEmpty()) {
                imgRight.setVisibility(View.VISIBLE);
                imgRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showExplain(v, mIGoodsManage.getTitleExplain().getTotalRightText());
                    }
                });
            }
        }

        // moreTv must be looked up before refreshListHeader, which sets its visibility.
        moreTv = headLayout.findViewById(R.id.tv_more);
        refreshListHeader(true);
        tvLeft.setText(mIGoodsManage.getManagerTotalContent().getTotalLeftText());
        tvCenter.setText(mIGoodsManage.getManagerTotalContent().getTotalCenterText());
        tvRight.setText(mIGoodsManage.getManagerTotalContent().getTotalRightText());



        // Pins headLayout at the top of the scroll view with a minimum height of 88dp in pixels,
        // for example 176 px at density 2.0.
        StikkyHeaderBuilder.stickTo(scrollView)
                .setHeader(headLayout)
                .minHeightHeader((int) (88 * getResources().getDisplayMetrics().density))
                .build();
        // View types 11 and 12 tell the two choosers apart. Both report to onChange, which reloads
        // whatever the type. The second chooser is set up only when the manager asks for it, and
        // processDateParams uses the same check.
        dateRangeChooser.setViewType(11);
        dateRangeChooser.setOnDateRangeChooseListener(this);
        dateRangeChooser.setSelecteTimeText(mIGoodsManage.getAllTimeText());
        if (mIGoodsManage.showSecondDateChoose()) {
            secondDateRangeChooser.setVisibility(View.VISIBLE);
            secondDateRangeChooser.setViewType(12);
            secondDateRangeChooser.setOnDateRangeChooseListener(BaseManageGoodsDetailActivity.this);
            secondDateRangeChooser.setSelecteTimeText(mIGoodsManage.getAllTimeText2());
        }
        // Keeps both pagers on the same shop. A page change in either pager checks the radio
        // button whose id equals the position and moves the other pager there.
        viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.check(position);
                viewpager2.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.check(position);
                viewpager1.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The purchase price line exists only when plugin 132 and purchasing are both enabled. A
        // tap flips the stored show_purchase setting and redraws the line with the new value.
        if (DataManager.getInstance().isPluginEnable(132) && DataManager.getInstance().getEnvironment().purchaseEnable()) {
            purchasePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final boolean show = DataCenterManager.INSTANCE.getUserSettingObject().isOpen("show_purchase");
                    DataCenterManager.INSTANCE.getUserSettingObject().setOpen("show_purchase", !show);
                    purchaseHideOrShow(!show);
                }
            });
            purchasePrice.setVisibility(View.VISIBLE);
        } else {
            purchasePrice.setVisibility(View.GONE);
        }

        // Opens the goods detail for the goods_id in the filter params and skips an empty id.
        productDetailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转商品详情
                String goodsIdStr = params.get("goods_id");
                if (!goodsIdStr.isEmpty()) new PluginCheckHelper().onGoodClick(mContext, goodsIdStr);
            }
        });
    }

    /**
     * Shows the price only when asked and once a response exists. Otherwise it shows just the
     * title with an eye icon on the right. Passing a null drawable clears the icon while the price
     * is shown.
     */
    private void purchaseHideOrShow(boolean show) {
        Drawable drawable = null;
        if (show && response != null) {
            purchasePrice.setText(getString(R.string.Product_purchasePriceTitle) + "  " + PrecisionStrategyHelper.stringToString(response.getPriceIn(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_ORIGINAL()));
        } else {
            purchasePrice.setText(getString(R.string.Product_purchasePriceTitle));
            drawable = getResources().getDrawable(R.mipmap.ic_blue_eyes);

        }
        purchasePrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * The extra column is shown only for the pre.sell.manage action, with isShow true, once a
     * response reports a package number of one. Its text depends on whether part shipping is
     * enabled. Without a plugin setting it keeps its existing text.
     */
    private void refreshListHeader(boolean isShow) {

        if ("pre.sell.manage".equals(action) && isShow && response != null && response.isPackageNumEqualOne()) {
            moreTv.setVisibility(View.VISIBLE);
            MutableStockPluginSetting settings = PluginManager.getMutableStockPluginSetting();
            if (settings != null) {
                moreTv.setText(getString(settings.isPartShippingEanble() ? R.string.Product_instore : R.string.Product_stock));
            }
        } else {
            moreTv.setVisibility(View.GONE);
        }
    }

    /**
     * setup() must be called before addTab when the TabHost is not hosted by a TabActivity. Both
     * tabs get an empty view as content, because the pagers outside the tab host show the data.
     * Each tag is its title.
     */
    private void refreshTabs() {
        EmptyContentFactory factory = new EmptyContentFactory();
        tabhost.setup();
        tabhost.addTab(tabhost.newTabSpec(tabTitle[0]).setIndicator(createIndicator(0)).setContent(factory));
        tabhost.addTab(tabhost.newTabSpec(tabTitle[1]).setIndicator(createIndicator(1)).setContent(factory));
        tabhost.setOnTabChangedListener(this);
        tabhost.setCurrentTab(0);
    }

    /**
     * Rebuilds the goods adapter from skuMap and keeps every shop page alive by setting the
     * offscreen limit to the shop count. 200 ms later each fragment reloads from
     * response.getSkuMap(), walked in the same order the fragments were created, so index i
     * matches the i-th entry.
     */
    private void loadViewPager1(final Map<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> skuMap) {
        viewpager1.setOffscreenPageLimit(skuMap.size());
        initReservationGoodsFragment(skuMap);
        viewpager1.setAdapter(reservationGoodsAdapter);
        viewpager1.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> entry : response.getSkuMap().entrySet()) {
                    ReservationGoodsFragment fragment = ((ReservationGoodsFragment) reservationGoodsAdapter.getItem(i));
                    fragment.reload(entry.getValue(), response.getPackageNum());
                    i++;
                }
            }
        }, 200);
        // Reloads the selected page's fragment with the package number 200 ms after the selection.
        viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                viewpager1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReservationGoodsFragment fragment = ((ReservationGoodsFragment) reservationGoodsAdapter.getItem(position));
                        fragment.reload(response.getPackageNum());
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Title text of the first date range chooser.
     */
    public String timeForString() {
        return dateRangeChooser.getDateTitle();
    }

    /**
     * Does its work 300 ms later. The first time, it builds the customer adapter and starts the
     * first page's lazy load. Later calls reload each fragment with the entry at the same position
     * in response.getCustomerMap().
     */
    private void loadViewPager2(final Map<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> customerMap) {
        viewpager2.setOffscreenPageLimit(customerMap.size());
        viewpager2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reservationCustomerAdapter == null) {
                    initReservationCustomerFragment(customerMap);
                    viewpager2.setAdapter(reservationCustomerAdapter);
                    ((BaseFragment) reservationCustomerAdapter.getItem(0)).lazyLoad();
                } else {
                    int i = 0;
                    for (Map.Entry<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> entry : response.getCustomerMap().entrySet()) {
                        ReservationCustomerFragment fragment = ((ReservationCustomerFragment) reservationCustomerAdapter.getItem(i));
                        fragment.reload(entry.getValue());
                        i++;
                    }
                }
            }
        }, 300);
    }

    /**
     * Shows one pager and hides the other, with the page set to the checked radio id. The customer
     * pager is built on first use, and the extra header column appears only on the goods tab.
     */
    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals(tabTitle[0])) {
            viewpager1.setVisibility(View.VISIBLE);
            viewpager2.setVisibility(View.GONE);
            viewpager1.setCurrentItem(indicator.getCheckedRadioButtonId());
            refreshListHeader(true);
        } else if (tabId.equals(tabTitle[1])) {
            viewpager1.setVisibility(View.GONE);
            viewpager2.setVisibility(View.VISIBLE);
            if (reservationCustomerAdapter == null) {
                loadViewPager2(response.getCustomerMap());
            }
            viewpager2.setCurrentItem(indicator.getCheckedRadioButtonId());
            refreshListHeader(false);
        }
    }

    /**
     * Prepends a total shop with id 0, then keeps each shop whose id as a string matches a skuMap
     * key, in shop list order. Example: shops total(0), A(5) and B(7) with keys "0" and "7" give
     * total and B, so two radio buttons with ids 0 and 1 appear. With one match the indicator is
     * hidden and that shop becomes current. With none, currentShop is unchanged.
     */
    private void initIndicator() {
        List<Shop> shops = DataManager.getInstance().getShops();
        shops.add(0, new Shop(0L, ConstantKeyManager.INSTANCE.getKeyText(R.string.shop_total)));
        final List<Shop> useShop = new ArrayList<>();
        Iterator<Shop> it = shops.iterator();
        Map<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> skuMap = response.getSkuMap();
        while (it.hasNext()) {
            Shop next = it.next();
            String shopId = String.valueOf(next.getId());
            for (Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> entry : skuMap.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(shopId) && shopId.equals(key)) {
                    useShop.add(next);
                }
            }
        }
        if (useShop.size() > 1) {
            currentShop = useShop.get(0);
            indicatorLayout.setVisibility(View.VISIBLE);
            // 8dp of right padding separates the dots; the last dot gets none.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            for (int i = 0; i < useShop.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                // Each radio id equals its index, so a checked id is both a useShop index and a
                // pager position.
                radioButton.setId(i);
                radioButton.setPadding(0, 0, i == useShop.size() - 1 ? 0 : padding, 0);
                radioButton.setButtonDrawable(R.drawable.round_indicator_selector);
                indicator.addView(radioButton);
                // Dots are not clickable; the selection moves only through the pagers or the shop
                // dialog.
                radioButton.setClickable(false);
            }
            indicator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                   currentShop = useShop.get(checkedId);
                    shopName.setText(currentShop.getName());
                }
            });
            // Checking 0 fires the listener, which sets currentShop and the shop name label.
            indicator.check(0);
        } else {
            indicatorLayout.setVisibility(View.GONE);
            if (useShop.size() == 1) {
                currentShop = useShop.get(0);
            }
        }
        // Tapping the shop name opens the list of usable shops.
        RxViewUtils.clicks(shopName).subscribe(new OnRxViewCallback<Object>() {
            @Override
            public void onResponse(Object obj) {
                selectShop(useShop);
            }
        });
        // Stores the usable shops on the response.
        response.setSupportShop(useShop);
    }

    /**
     * Lists the shop names. Picking one moves both pagers to that index, and the page listeners
     * turn that into a radio check. An empty list shows no dialog.
     */
    private void selectShop(List<Shop> useShop) {
        if (useShop.size() > 0) {
            String[] items = new String[useShop.size()];
            for (int i = 0; i < useShop.size(); i++) {
                items[i] = useShop.get(i).getName();
            }
            new AlertDialog.Builder(mContext)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewpager1.setCurrentItem(which);
                            viewpager2.setCurrentItem(which);
                        }
                    })
                    .show();
        }
    }

    /**
     * Creates one fragment per skuMap entry in iteration order, each given the package number and
     * the action. A null map gives an empty adapter.
     */
    private void initReservationGoodsFragment(Map<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> skuMap) {
        List fragments = new ArrayList<>();
        if (skuMap != null) {
            for (Map.Entry<String, ReservationGoodsDetailResponse.ReservationGoodsDetailForShop> entry : skuMap.entrySet()) {
                ReservationGoodsDetailResponse.ReservationGoodsDetailForShop value = entry.getValue();
                ReservationGoodsFragment reservationGoodsFragment = (ReservationGoodsFragment) ReservationGoodsFragment.newInstance(value, response.getPackageNum());
                reservationGoodsFragment.setAction(action);
                fragments.add(reservationGoodsFragment);
            }
        }
        reservationGoodsAdapter = new BaseUpdatableStatePagerAdapter(getSupportFragmentManager(), fragments, null);
    }

    /**
     * Works like the goods version, but builds customer fragments, one per customerMap entry.
     */
    private void initReservationCustomerFragment(Map<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> customerMap) {
        List fragments = new ArrayList<>();
        if (customerMap != null) {
            for (Map.Entry<String, ReservationGoodsDetailResponse.ReservationCustomerDetailForShop> entry : customerMap.entrySet()) {
                ReservationGoodsDetailResponse.ReservationCustomerDetailForShop value = entry.getValue();
                ReservationCustomerFragment reservationCustomerFragment = (ReservationCustomerFragment) ReservationCustomerFragment.newInstance(value);
                reservationCustomerFragment.setAction(action);
                fragments.add(reservationCustomerFragment);
            }
        }
        reservationCustomerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, null);
    }

    /**
     * Inflates the explain layout and shows the text in a wrap-content popup dropped below the
     * tapped view. Touches outside the popup are allowed to close it.
     */
    private void showExplain(View view, String text) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_explain, null);
        TextView textView = root.findViewById(R.id.text);
        textView.setText(text);

        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // !!!此处必须设置背景图片，否则outside点击事件以及返回键直接消失无效，否则导致无法响应点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_goods_detail;
    }

    /**
     * Opens goods modify for the goods_id in params when that id is non-empty.
     */
    public void btnNewRightClick(View view) {
        String goodsId = params.get("goods_id");
        if (!goodsId.isEmpty()) {
            new PluginCheckHelper().onGoodModifyClick(mContext, goodsId, false);
        }
    }

    /**
     * Any request that returns OK triggers a full reload, so changes made in the opened screen
     * show on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Registers for events, then builds the screen only when the intent carries a non-empty
     * action, which also picks the IGoodsManage. setTabTitle must come before initView, and
     * initView before initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {

            action = getIntent().getAction();
            mIGoodsManage = GoodsManageFactory.create(getIntent().getAction());
            setTabTitle();
            initView();
            initData();
        }

    }

    /**
     * Request parameters for loading: the filter params plus page 1 and page_num 1000, followed by
     * the date range fields.
     */
    @NonNull
    public ParamsBuilder getParamsBuilder() {
        ParamsBuilder params = new ParamsBuilder();
        params.append(this.params)
                .put("page", 1)
                .put("page_num", 1000);
        processDateParams(params);
        return params;
    }

    /**
     * The first chooser writes its fields under its own keys; the second writes under
     * shipping_type, shipping_sday and shipping_eday.
     */
    private void processDateParams(@NonNull final ParamsBuilder params) {
        dateRangeChooser.getReqParams(params);
        if (mIGoodsManage.showSecondDateChoose()) {
            secondDateRangeChooser.getReqParams(params,
                    "shipping_type",
                    "shipping_sday",
                    "shipping_eday");
        }
    }


    /**
     * Any date change reloads all data. The view type and dates are ignored here, because loading
     * reads the choosers again through getParamsBuilder.
     */
    @Override
    public void onChange(int viewType, @Nullable Date startDate, @Nullable Date endDate) {
        loadData();
    }

    /**
     * Gives each tab a blank view, so the TabHost itself shows nothing. Its private constructor
     * means only the activity creates it.
     */
    public class EmptyContentFactory implements TabHost.TabContentFactory {
        private EmptyContentFactory() {
        }

        @Override
        public View createTabContent(String tag) {
            return new View(mContext);
        }
    }
}
