/*
 * Shows one customer's or supplier's trade history as a list of orders, with a header of totals, a
 * date range chooser and a side drawer of filters. Every reload goes through one path: a drawer
 * close, a date change, a filter event or the first filter load calls
 * refreshContainer.startRefresh(), whose onRefresh calls fresh(), which merges the drawer and date
 * parameters and asks the presenter to load. The presenter answers through onLoad, onMore,
 * onDataDelete and onBatchDeleteSuccess, which update the shared orders list and the adapter. A
 * popup menu offers share, print and batch mode; batch mode swaps the header for a selection bar
 * and must be left through changeEditMode(false) so the selection state is cleared.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.pellavo.lib.logger.Logger;
import com.pellavo.lib.ui.widget.IconTextView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.customer.presenter.TradeHistoryPresenter;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.order.OrderAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.DialogByListUtils;
import net.zennelia.admin.widget.DialogListItemListenerImp;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean;
import net.zennelia.lib.core.bean.Order;

import org.jetbrains.annotations.NotNull;

/**
 * 交易记录
 */
public class TradeHistoryActivity extends DrawerBaseActivity<TradeHistoryPresenter> implements TradeHistoryPresenter.TradeHistoryView, TimePickerView.OnTimeSelectListener,
        DateRangeChooseListener, OrderAdapter.OnOrderClickListener {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.refresh_container)
    public RefreshContainer refreshContainer;
    @BindView(R.id.list)
    public RecyclerView recyclerView;
    private RelativeLayout headContainerLayout;

    /**
     * Header fields; value1 to value3 are filled in onLoad, titles 1 and 2 once in initViews and
     * title3 on every load.
     */
    private TextView value1, value2, value3;
    private TextView title1, title2, title3;
    private IconTextView btDetail;
    private TextView tvFilterTitle;

    /**
     * Read from the "shop_id" extra, defaulting to 0; sent unchanged with every load, more and
     * single delete call.
     */
    private long shopId;
    /**
     * Read from the "customer_id" extra, defaulting to -1; the summary and share/print paths add
     * "client_id" only when it is not -1.
     */
    private long customerId;
    /**
     * The list the adapter renders; onLoad replaces its contents, onMore merges into it and
     * onDataDelete removes from it.
     */
    private List<Order> orders;
    /**
     * Order chosen by the last long click; onActivityResult deletes it once request 0 returns
     * RESULT_OK.
     */
    private Order select;
    private OrderAdapter adapter;

    private int listNum = 0;
    /**
     * Whether the float view was showing when batch mode was entered, so changeFloatView only
     * brings it back if it was there before.
     */
    private boolean floatShow;
    private DateRangeChooser dateRangeChooser;
    /**
     * Chooses the supplier or client drawer scene in getCurrentKey and decides which order types
     * allow batch mode.
     */
    private boolean isSupplier;

    private boolean fromReplenish;//是否是从补货单下单过来的

    @BindView(R.id.tv_select_num)
    public TextView tvSelectNum;

    /**
     * Set by both onLoad and onMore; once true, pull-up finishes at once instead of asking for
     * another page.
     */
    private boolean isLast;
    private boolean isMultiEditModeSearch;//是否是批量修改模式,true批量修改，false为筛选模式

    @BindView(R.id.multi_edit_layout)
    public LinearLayout multiEditLayout;

    @BindView(R.id.layout_select_bottom)
    public FrameLayout bottomEditLayout;

    @BindView(R.id.checkBox)
    public CheckBox checkBox;

    @BindView(R.id.btn_cancel)
    public Button cancelButton;

    @BindView(R.id.btn_del)
    public Button deleteButton;

    /**
     * Sent as "restore" by batchDeleteClick; the foreign batch dialog sets it to 1 for its first
     * option and 0 for its second, and the other path leaves the last value.
     */
    private int restore = 1;
    private boolean returnOrder = false;//是否只是筛选查询所有退货单

    /**
     * Recomputed in fresh() from the last drawer parameters; either flag true makes title3 read as
     * the product total.
     */
    private Tuple2<Boolean, Boolean> saleOrPurchaseOrder = Tuple2.create(false, false);//是否是销售单或者进货单
    private LongClickDialog longClickDialog;
    public ArrayList<LongClickData> longClickData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // receiveEvent is called right after super so EVENT_FILTER_SEARCH_REFRESH reaches
        // onReceiveEvent for the whole life of the screen.
        super.onCreate(savedInstanceState);
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);

        Intent intent = getIntent();
        shopId = intent.getLongExtra("shop_id", 0);
        customerId = intent.getLongExtra("customer_id", -1);
        isSupplier = intent.getBooleanExtra("is_supplier", false);
        // Reads the action from getIntent() again; it is the same intent as above, and this flag
        // makes the first filter load take the replenishment path.
        fromReplenish = "from_replenish".equals(getIntent().getAction());

        // The client_id filter must be set before create() below builds the drawer, so this comes
        // before initViews and create.
        initDrawerLayout();
        refreshContainer.setRefreshStyle(100);
        orders = new ArrayList<>();
        adapter = new OrderAdapter(mContext, orders, this);
        adapter.setFromTradeHistory(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDivider(mContext, LinearLayout.VERTICAL));
        refreshContainer.setTargetView(recyclerView);
        initViews();
        // Builds the drawer for the current scene; its listener starts the first refresh, so
        // nothing loads before the filters exist.
        create(getCurrentKey(), onGetFilterListener);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_trade_history;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void alert(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show();
    }

    @Override
    public void drawerClosed() {
        // Reloads only when isParamsFilter() reports that the drawer parameters call for it, so
        // closing the drawer without that does not refetch.
        if (isParamsFilter()) {
            refreshContainer.startRefresh();
        }
    }

    @Override
    public void endPullToRefresh() {
        hideRefreshing();
        hideLoadingMore();
    }

    public void hideRefreshing() {
        refreshContainer.finishRefreshing();
    }

    public void hideLoadingMore() {
        refreshContainer.finishLoadmore();
    }

    private void initDrawerLayout() {

        // The bottom tab is hidden and the client filter is set as a one-entry map; with no
        // customer extra this entry holds "-1".
        showBottomTab(false);

        Map<String, String> filter = new HashMap<>(1);
        filter.put("client_id", String.valueOf(customerId));
        setFilter(filter);

    }

    /**
     * Runs once the drawer filters are ready; a refresh started here goes through onRefresh and
     * fresh() like any other reload.
     */
    public DrawerBaseActivity.OnGetFilterListener onGetFilterListener = new OnGetFilterListener() {
        @Override
        public void onSuccess() {
            // From replenishment the replenishment client order choice is made first and the
            // drawer data is rebuilt before the refresh starts; otherwise it refreshes at once.
            if (fromReplenish) {
                MainHelper.chooseReplenishmentClientOrder();
                refreshData(getCurrentKey(), new OnGetFilterListener() {

                    @Override
                    public void onSuccess() {
                        refreshContainer.startRefresh();
                    }
                });

            } else {
                refreshContainer.startRefresh();
            }
        }
    };

    private String getCurrentKey() {
        // The drawer key used by create, refreshData and the batch delete parameters; suppliers
        // and clients keep separate filter sets.
        return isSupplier ? SceneProtocol.SUPPLIER_DOCUMENT.getBiKey() : SceneProtocol.CLIENT_DOCUMENT.getBiKey();
    }

    /**
     * 初始化页面
     */
    @SuppressLint("CheckResult")
    private void initViews() {

        //设置悬浮按钮
        refreshContainer.initFloatView();
        initToolBar();

        // The header is inflated against the RecyclerView without attaching it, then handed to the
        // adapter as its header row, which changeEditMode refreshes through notifyItemChanged(0).
        View view = getLayoutInflater().inflate(R.layout.item_activity_relevant_head, recyclerView, false);
        headContainerLayout = view.findViewById(R.id.layout_head_container);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        title3 = view.findViewById(R.id.title3);
        value1 = view.findViewById(R.id.value1);
        value2 = view.findViewById(R.id.value2);
        value3 = view.findViewById(R.id.value3);
        btDetail = view.findViewById(R.id.btn_detail);
        dateRangeChooser = view.findViewById(R.id.dateRange_chooser);
        dateRangeChooser.setViewType(10);
        dateRangeChooser.setOnDateRangeChooseListener(this);

        // A supplier without purchasing enabled keeps the count but hides the two money values;
        // INVISIBLE keeps the layout space so the header does not shift.
        if (isSupplier && !DataManager.getInstance().getEnvironment().purchaseEnable()) {
            value2.setVisibility(View.INVISIBLE);
            value3.setVisibility(View.INVISIBLE);
        } else {
            value2.setVisibility(View.VISIBLE);
            value3.setVisibility(View.VISIBLE);
        }

        adapter.addHeader(view);
        // Suppliers, and clients when plugin 165 is off, get the trade history title; only clients
        // with that plugin get the consume record title.
        mDKToolbar.setTitle(getString(isSupplier || !DataManager.getInstance().isPluginEnable(165) ? R.string.Client_tradeHistory : R.string.Customer_consume_record));
        tvFilterTitle = view.findViewById(R.id.tv_filter_title);
        title1.setText(getString(R.string.Option_number) + ":");
        title2.setText(getString(R.string.Client_trade_payed) + ":");

        refreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {

            @Override
            public void onLoadMore(RefreshLayout refresh) {
                super.onLoadMore(refresh);
                // isLast comes from the presenter's latest page; on the last page the indicator is
                // closed without a request.
                if (!isLast) {
                    loadMore();
                } else {
                    refresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refresh) {
                super.onRefresh(refresh);
                fresh();
            }
        });

        // From here orders is a new list; the adapter is given this list by setData in onLoad,
        // after the first load.
        orders = new ArrayList<>();
        // Detail clicks go through RxViewUtils.clicks and open the summary with the same filters
        // the list uses.
        RxViewUtils.clicks(btDetail)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toSummaryActivity();
                    }
                });

        deleteButton.setOnClickListener(v -> batchDelete());
        cancelButton.setOnClickListener(v -> changeEditMode(false));
        checkBox.setOnClickListener(v -> {
            // With nothing loaded the select-all box does nothing, so the count stays at zero.
            if (orders.size() == 0) {
                return;
            }
            // Flips the adapter's select-all flag and copies it onto every loaded order, so each
            // row's check matches the box; onLoad keeps the flag on newly loaded pages too.
            adapter.setAllSelect(!adapter.isAllSelect());
            for (Order order : orders) {
                order.setChecked(adapter.isAllSelect());
            }
            adapter.notifyDataSetChanged();

            updateSelectNum();
        });
    }

    private void initToolBar() {
        mDKToolbar.setRightSecondIconMoreResource();
        // Left icon toggles the drawer, right icon closes the screen and the second right icon
        // opens moreOptions; onLoad disables that icon when a load returns no orders.
        mDKToolbar.setLeftIconListener(v -> drawerStateChange());
        mDKToolbar.setRightIconListener(v -> finish());
        mDKToolbar.setRightSecondIconListener(v -> moreOptions());
        mDKToolbar.setRightSecondIconVisible(true);
    }

    private void moreOptions() {
        PopupMenu popupMenu = new PopupMenu(this, mDKToolbar.getMIvRightSecond());
        popupMenu.inflate(R.menu.customer_trade_history_item);
        // Print and share are removed when the environment's isEfolix() is true, leaving only
        // batch mode if allowed.
        if (DataManager.getInstance().getEnvironment().isEfolix()) {
            popupMenu.getMenu().removeItem(R.id.action_print);
            popupMenu.getMenu().removeItem(R.id.action_share);
        }
        // 筛选的单据类型中含有其它类型时，不提供批量操作
        if (isSupplier) {
            // Outside the foreign build suppliers never get batch mode; inside it the rule below
            // applies.
            if (AppTypeUtils.isForeign()) {
                // Batch stays only if every chosen order type is a purchase or purchase return,
                // e.g. [purchase_order, purchase_return_order] keeps it and [purchase_order,
                // other] removes it; no type filter or an empty list also keeps it.
                DrawerFilterSelectedBean orderTypeBean = (DrawerFilterSelectedBean) getLastParams().get("order_type");
                if (orderTypeBean != null) {
                    List<String> orderTypes = orderTypeBean.getOptions();
                    if (!orderTypes.isEmpty()) {
                        boolean newEdit = false;
                        for (String orderType : orderTypes) {
                            if (!orderType.equals("purchase_order") && !orderType.equals("purchase_return_order")) {
                                newEdit = true;
                                break;
                            }
                        }
                        if (newEdit) {
                            popupMenu.getMenu().removeItem(R.id.action_batch);
                        }
                    }
                }
            } else {
                popupMenu.getMenu().removeItem(R.id.action_batch);
            }
        } else {
            // Clients outside the foreign build always keep batch; inside it every chosen type
            // must be a sale, retail or return order, e.g. [sale_order, retail_order] keeps it and
            // [sale_order, purchase_order] removes it.
            if (AppTypeUtils.isForeign()) {
                DrawerFilterSelectedBean orderTypeBean = (DrawerFilterSelectedBean) getLastParams().get("order_type");
                if (orderTypeBean != null) {
                    List<String> orderTypes = orderTypeBean.getOptions();
                    if (!orderTypes.isEmpty()) {
                        boolean newEdit = false;
                        for (String orderType : orderTypes) {
                            if (!orderType.equals("sale_order") && !orderType.equals("retail_order") && !orderType.equals("return_order")) {
                                newEdit = true;
                                break;
                            }
                        }
                        if (newEdit) {
                            popupMenu.getMenu().removeItem(R.id.action_batch);
                        }
                    }
                }
            }

        }




        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_share:
                        share();
                        break;
                    case R.id.action_print:
                        print();
                        break;
                    case R.id.action_batch:
                        changeEditMode(true);
                        break;
                }
                // Returning false after handling each item leaves the click unmarked as consumed;
                // nothing else reacts to it here.
                return false;
            }
        });
        popupMenu.show();
    }

    private void changeEditMode(boolean isMultiEditMode) {
        this.isMultiEditModeSearch = isMultiEditMode;

        // Called before the visibility changes so the float view's state is stored while it is
        // still visible.
        changeFloatView(isMultiEditMode);
        multiEditLayout.setVisibility(isMultiEditMode ? View.VISIBLE : View.GONE);
        bottomEditLayout.setVisibility(isMultiEditMode ? View.VISIBLE : View.GONE);
        // Batch mode hides the totals and date chooser and recolors the filter title;
        // notifyItemChanged(0) redraws the header row that holds them.
        headContainerLayout.setVisibility(isMultiEditMode ? View.GONE : View.VISIBLE);
        dateRangeChooser.setVisibility(isMultiEditMode ? View.GONE : View.VISIBLE);
        tvFilterTitle.setBackgroundColor(getResources().getColor(isMultiEditMode ? R.color.white_f5 : R.color.primary_pressed));
        tvFilterTitle.setTextColor(getResources().getColor(isMultiEditMode ? R.color.gray9b : R.color.white));
        adapter.notifyItemChanged(0);

        adapter.setMultiSelectMode(isMultiEditMode);
        adapter.notifyDataSetChanged();
        // Leaving batch mode resets select-all, the check box and the count; entering it keeps any
        // earlier checks.
        if (!isMultiEditMode) {
            clearAdapterMultiSelect();
        }

        // The drawer is locked during batch mode so the filters cannot change under the current
        // selection.
        setDrawerEnable(!isMultiEditMode);
    }

    private void clearAdapterMultiSelect() {
        checkBox.setChecked(false);
        adapter.setAllSelect(false);
        updateSelectNum();
    }

    private void loadMore() {
        // Uses the same parameter merge as fresh(), so a new page follows the filters and dates of
        // the first one.
        Map<String, String> params = getCurrentParams();
        params = processDateParams(params);
        mPresenter.more(shopId, customerId, params);
    }

    public void fresh() {
        Map<String, String> params = getCurrentParams();
        params = processDateParams(params);
        // Both flags are recomputed before loading, so onLoad reads the labels and detail button
        // state that match this request.
        if (mPresenter != null) {
            returnOrder = MainHelper.onlyReturnOrder(getLastParams());
            saleOrPurchaseOrder = MainHelper.onlySaleOrPurchaseOrder(getLastParams());
            mPresenter.load(shopId, customerId, params);
        }
    }

    public Map<String, String> processDateParams(Map<String, String> params) {
        // Lets the date range chooser add its dates to the map under the key "date_type";
        // toSummaryActivity later renames that key to "type".
        return dateRangeChooser.getReqParams(params, "date_type");
    }

    @Override
    public void onTimeSelect(Calendar start, Calendar end) {
        // Time picks and date range changes both reload through startRefresh, which shows the
        // indicator and ends in fresh().
        refreshContainer.startRefresh();
    }

    @Override
    public void onChange(int type, @Nullable Date start, @Nullable Date end) {
        refreshContainer.startRefresh();
    }

    @Override
    public void onLoad(List<Order> list, boolean isLast, String value1, String value2, String value3, int listNum) {
        title3.setText(getTotalMoneyRes());
        mDKToolbar.setRightSecondIconEnable(!list.isEmpty());
        refreshContainer.setFloatNum(listNum);
        this.isLast = isLast;
        // The first field shows the third value at quantity precision, the second the second value
        // at price precision, and the third the first value at quantity precision.
        this.value1.setText(PrecisionStrategyHelper.stringToString(value3, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        this.value2.setText(PrecisionStrategyHelper.stringToString(value2, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        this.value3.setText(PrecisionStrategyHelper.stringToString(value1, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        this.listNum = listNum;
        adapter.setTotalNum(listNum);
        if (orders != null) {
            orders.clear();
            // Select-all covers orders loaded later too: with the flag on, every new order is
            // checked before it is shown.
            if (adapter.isAllSelect()) {
                for (Order order : list) {
                    order.setChecked(true);
                }
            }
            orders.addAll(list);
            adapter.setData(orders);
            // After each full reload rows again start with multiple shops hidden.
            adapter.resetShowShopId();//刷新后，默认不展示多门店
            adapter.notifyDataSetChanged();
        }

        tvFilterTitle.setText(getShowTitle());
        if (isSupplier && !DataManager.getInstance().getEnvironment().purchaseEnable()) {
            btDetail.setVisibility(View.INVISIBLE);
        } else {
            // The detail button is hidden when only return orders are filtered or when the list is
            // empty.
            btDetail.setVisibility(returnOrder || this.orders.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
        }

    }

    private String getTotalMoneyRes() {
        // Sale or purchase filters give the product total label; otherwise a return-only filter
        // gives the purchase return or return amount label plus ":", and anything else gives the
        // turnover label.
        return saleOrPurchaseOrder._1 || saleOrPurchaseOrder._2
                ? getString(R.string.Client_product_allMoney_comma)
                : returnOrder ? getString(isSupplier ? R.string.order_returned_purchased_goods_amount : R.string.order_returned_goods_amount) + ":" : getString(R.string.Option_staff_Turnover_comma);
    }

    @Override
    public void onMore(List<Order> orders, boolean isLast) {
        this.isLast = isLast;
        // Merges a page by Order equality: new orders are appended, and one already in the list is
        // replaced at its old index, so e.g. an order at index 3 stays at 3 with the fresh data.
        for (Order order : orders) {
            if (!this.orders.contains(order)) {
                this.orders.add(order);
            } else {
                int index = this.orders.indexOf(order);
                this.orders.remove(index);
                this.orders.add(index, order);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(View v, Order order, int position) {
        longClickData.clear();
        // A negative position adds no items and shows no dialog; the environment type must also be
        // non-zero for delete to be offered.
        if (position > -1 && DataManager.getInstance().getEnvironment().getType() != 0) {
            select = order;
            longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
            longClickDialog.showDialog(v, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String value) {
                    // Delete is confirmed in DeleteCheckActivity with the order number as title;
                    // request 0 returns to onActivityResult, which deletes select.
                    Intent intent = new Intent(TradeHistoryActivity.this, DeleteCheckActivity.class);
                    intent.putExtra("title", select.getNumber());
                    intent.setAction("delete_order");
                    TradeHistoryActivity.this.startActivityForResult(intent, 0);
                }
            });
        }
    }

    @Override
    public void onOrderClick(Order order, boolean isChecked) {
        // A checked row only updates the selected count; an unchecked click opens the order view
        // with request 39.
        if (isChecked) {
            updateSelectNum();
        } else {
            startActivityForResult(NWebActivity.viewOrder(mContext, order), 39);
        }
    }

    @SuppressLint("StringFormatMatches")
    private void updateSelectNum() {
        // The count comes from adapter.getShowCheckNum(), and the box mirrors the adapter's
        // select-all flag.
        tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getShowCheckNum()));
        checkBox.setChecked(adapter.isAllSelect());
    }

    private void toSummaryActivity() {
        Intent intent = new Intent(TradeHistoryActivity.this, SummaryActivity.class);
        // Copies the list's current filters and dates, then adds shop, client and order type ("2"
        // for suppliers, "1" for clients).
        Map<String, String> paramsMap = getCurrentParams();
        paramsMap = processDateParams(paramsMap);
        intent.putExtra("summary_sale_purchase_order", saleOrPurchaseOrder);
        intent.putExtra("from_order_list", false);
        paramsMap.put("shop_id", String.valueOf(shopId));
        if (customerId != -1) {
            paramsMap.put("client_id", String.valueOf(customerId));
        }
        paramsMap.put("order_type", isSupplier ? "2" : "1");

        // The date type moves from "date_type" to "type" in the parameters passed on.
        String type = paramsMap.get("date_type");
        paramsMap.remove("date_type");
        paramsMap.put("type", type);

        String paramsStr = GsonUtils.getInstance().beanToJson(paramsMap);
        Logger.e("paramsStr:" + paramsStr);
        intent.putExtra("params", paramsStr);
        String title = getShowTitle();
        // A date type of -1 puts the date as a separate title_2 extra; other types join it to the
        // filter title with "·".
        if(dateRangeChooser.getType()==-1){
            intent.putExtra("title", getShowTitle());
            intent.putExtra("title_2", dateRangeChooser.getDateTitle());
        }else {
             title = getShowTitle();
            intent.putExtra("title", getShowTitle()+"·"+dateRangeChooser.getDateTitle());
        }
        // The summary screen gets the full summary label, the filter title and the parameter map
        // built above.
        FlutterJumpHelper.jumpCompleteStatistics(mContext,getString(R.string.Order_fullSummary),title,"",paramsMap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 0 is the single-order delete check; on RESULT_OK the presenter deletes the
            // order kept in select.
            case 0:
                if (RESULT_OK == resultCode) {
                    mPresenter.delete(select);
                }
                break;
        }
        // Request 100 is the batch delete check; on RESULT_OK the delete is sent with the restore
        // value chosen earlier.
        if (resultCode == RESULT_OK && requestCode == 100) {
            batchDeleteClick(restore);
        }
    }

    @Override
    public void onDataDelete(Order order) {
        orders.remove(order);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        // A filter search refresh event reloads through the usual path.
        if (code == Event.EVENT_FILTER_SEARCH_REFRESH) {
            refreshContainer.startRefresh();
        }
    }

    private void share() {
        // Double taps are dropped so only one template chooser opens.
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }

        // Share and print differ only in the action, which the chooser reads; both send the same
        // JSON of filters.
        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        intent.setAction("transaction.history.share");
        intent.putExtra("json", getJsonData().toString());
        startActivity(intent);
    }

    private void print() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        intent.setAction("transaction.history.print");
        intent.putExtra("json", getJsonData().toString());
        startActivity(intent);
    }

    private JsonObject getJsonData() {
        JsonObject jsonObject = new JsonObject();
        // shopId defaults to 0, not -1, so shop_id is added unless the caller passed -1; client_id
        // follows the same check.
        if (shopId != -1) {
            jsonObject.addProperty("shop_id", shopId);
        }
        if (customerId != -1) {
            jsonObject.addProperty("client_id", customerId);
        }

        Map<String, String> paramsMap = getCurrentParams();
        paramsMap = processDateParams(paramsMap);
        // Every merged parameter, dates included, becomes a string property, so a key that also
        // names shop_id or client_id replaces the number above.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    private void batchDelete() {
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        // With nothing checked the button does nothing.
        if (adapter.getShowCheckNum() == 0) {
            return;
        }
        // The foreign build first asks whether to restore, with three options; elsewhere the
        // delete check opens at once and the last restore value is kept.
        if (AppTypeUtils.isForeign()) {
            String[] restoreTips = new String[]{mContext.getString(R.string.Ordet_returnBack), mContext.getString(R.string.Ordet_notReturnBack), mContext.getString(R.string.Option_pay_cancel)};
            DialogByListUtils.showDialogByList(mContext, mContext.getString(R.string.Client_clientAleart),
                    String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_batchDeleteOrderTips), adapter.getShowCheckNum()), Arrays.asList(restoreTips), new DialogListItemListenerImp() {
                        @Override
                        public void onClickListItem(int which, @NotNull String text, AlertDialog dialog) {
                            Intent intent = new Intent(mContext, DeleteCheckActivity.class);
                            intent.setAction("delete_order");
                            intent.putExtra("BATCH", true);
                            intent.putExtra("title", String.valueOf(adapter.getShowCheckNum()));
                            // Option 0 sets restore to 1 and option 1 sets it to 0, both opening
                            // the delete check with request 100; option 2 and any other index only
                            // close the dialog.
                            switch (which) {
                                case 0:
                                    restore = 1;
                                    startActivityForResult(intent, 100);
                                    break;
                                case 1:
                                    restore = 0;
                                    startActivityForResult(intent, 100);
                                    break;
                                case 2:
                                default:
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                            }
                        }
                    });
        } else {
            Intent intent = new Intent(mContext, DeleteCheckActivity.class);
            intent.putExtra("BATCH", true);
            intent.putExtra("title", String.valueOf(adapter.getShowCheckNum()));
            intent.setAction("delete_order");
            startActivityForResult(intent, 100);
        }
    }

    private void batchDeleteClick(int restore) {
        ParamsBuilder builder = new ParamsBuilder();
        BaseDrawerAdapter adapter = getAdapter(getCurrentKey());
        Map<String, Object> params = new HashMap<>();
        // Filters, select_all (1 or 0) and checked ids are added only when the drawer adapter for
        // this scene exists; otherwise the filter JSON is of an empty map.
        if (adapter != null) {
            Map<String, String> stringStringMap = DrawerDataHandle.appendParamsStr(getCurrentKey());
            dateRangeChooser.getReqParams(stringStringMap, "date_type");
            params.putAll(stringStringMap);
            // With select-all on the flag is sent along with the ids, so the request also holds
            // the filters that define the full set.
            params.put("select_all", this.adapter.isAllSelect() ? 1 : 0);
            params.put("ids", this.adapter.getCheckList());
        }
        Map<String, String> filter = new HashMap<>();
        filter.put("filter", GsonUtils.getInstance().beanToJson(params));
        filter.put("restore", String.valueOf(restore));
        // The quantity is the count shown to the user, sent with restore and client_id next to the
        // filter JSON.
        filter.put("quantity", String.valueOf(this.adapter.getShowCheckNum()));
        filter.put("client_id", String.valueOf(customerId));
        builder.append(filter);
        mPresenter.batchOrderDelete(builder);
    }

    @Override
    public void onBatchDeleteSuccess() {
        // After a batch delete the list reloads and batch mode is left, which also clears the
        // selection.
        refreshContainer.startRefresh();
        changeEditMode(false);
    }

    private void changeFloatView(boolean editMode) {
        // Only entering batch mode stores the float state; leaving it reuses that value, so the
        // float view returns only if it was shown before.
        if (editMode) {
            floatShow = refreshContainer.getFloatShow();
        }
        if (floatShow) {
            if (editMode) {
                refreshContainer.hideFloatView();
            } else {
                refreshContainer.showFloatView();

            }
        }
    }


}
