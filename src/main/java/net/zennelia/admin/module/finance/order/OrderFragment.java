/*
 * Shows a paged, sortable list of orders with a summary header, for the drawer's document-list
 * scene. Drawer filter strings, the date range chooser's request params and the sort choice in
 * spinnerParams are merged by processDateParams and sent to the presenter through filter() or
 * more(). Results come back in onLoad() or onMore(), which fill the orders list that OrderAdapter
 * also holds. onFilterChange() computes flags from the drawer's current selection (headHide,
 * buttonHide, onlyReturnOrder, onlySaleOrPurchaseOrder) that onLoad() later uses to lay out the
 * header. onCreateView() inflates the header before onViewCreated() wires its views. Multi-select,
 * batch delete, print, single delete, supplier declaration and search are built on the same merged
 * filter.
 */
package net.zennelia.admin.module.finance.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pellavo.lib.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selderix.mcxd.gmbase.DataCenterManager;
import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.base.callback.OnRxBusCallback;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.event.OrderFilterChangeEvent;
import net.zennelia.admin.event.ReplenishmentOrderUpdate;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.declaration.GenerateDeclarationActivity;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.BaseFinanceSubFragment;
import net.zennelia.admin.module.finance.order.transfer.TransferOrderSummaryActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.RVScrollListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;

import org.jetbrains.annotations.NotNull;

public class OrderFragment extends BaseFinanceSubFragment<OrderPresenter> implements OrderPresenter.OrderView, OrderAdapter.OnOrderClickListener, DateRangeChooseListener {

    /**
     * True when the drawer selection makes MainHelper.checkShowSummary false; onLoad then makes
     * the detail button INVISIBLE rather than GONE, so the header keeps its layout.
     */
    private boolean buttonHide;
    /**
     * Set in onFilterChange from the drawer selection or from multi-edit mode; hides headContent
     * in onLoad and in changeEditMode.
     */
    private boolean headHide;
    private DateRangeChooser dateRangeChooser;
    private TextView turnover;
    private View btnDetail;
    private LinearLayout clientVipTotalLayout;
    private TextView taxTitle;
    /**
     * Paging flag from the latest onLoad or onMore; when true, load-more only closes the loading
     * indicator and sends no request.
     */
    private boolean isLast;
    private OrderAdapter adapter;
    private TextView vat;
    /**
     * The order that was long-pressed most recently; deleteOrderSuccess and the DELETE_ORDER
     * result both act on it.
     */
    private Order clickOrder;
    /**
     * The same list instance is handed to OrderAdapter in setupListView, so it is cleared and
     * refilled in place instead of being replaced.
     */
    private List<Order> orders;
    /**
     * Total count from the last onLoad, shown in the print confirmation title.
     */
    private int listNum = 0;
    private View head;
    private View headContent;
    private TextView filterTitle;

    /**
     * Label showing how many orders are checked in multi-select mode; set by updateSelectNum.
     */
    @BindView(R.id.tv_select_num)
    public TextView tvSelectNum;

    @BindView(R.id.checkBox)
    public CheckBox checkBox;

    @BindView(R.id.img_floating)
    public ImageView floatingImageView;

    @BindView(R.id.empty)
    public TextView empty;

    private Spinner mSpinner;
    private FrameLayout spinnerLayout;
    /**
     * Sort params from spinnerChanged, reused by filter, load-more, batch delete and search; left
     * empty for the default sort.
     */
    private HashMap<String, String> spinnerParams = new HashMap<>();
    /**
     * Whether the refresh container's float view was showing when multi-edit mode began, so it can
     * be restored when the mode ends.
     */
    private boolean floatShow;
    private boolean onlyReturnOrder;
    /**
     * Filled by MainHelper in onFilterChange before the filter request is sent; onLoad reads both
     * booleans to choose the total-money label.
     */
    private Tuple2<Boolean, Boolean> onlySaleOrPurchaseOrder;

    /**
     * Counts the orders the adapter holds; stays 0 until setupListView has created the adapter.
     */
    @Override
    public int getResultSize() {
        if (adapter != null) {
            return adapter.getOrders().size();
        }
        return 0;
    }

    /**
     * Entering multi-edit stores the current float-view state and hides the view. Leaving shows it
     * again only if it was showing before. For example, shown → enter (hidden, floatShow true) →
     * leave (shown); not shown → enter → leave leaves it hidden.
     */
    private void changeFloatView(boolean multiEditMode) {
        if (multiEditMode) {
            floatShow = mRefreshContainer.getFloatShow();
        }
        if (floatShow) {
            if (multiEditMode) {
                mRefreshContainer.hideFloatView();
            } else {
                mRefreshContainer.showFloatView();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void pullUpToRefresh() {

    }

    @Override
    @NotNull
    public String title() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bills);
    }

    /**
     * Whether multi-edit mode is on; onFilterChange ORs it into headHide so a reload cannot bring
     * back the summary while selecting.
     */
    private boolean isMultiEditModeSearch;

    /**
     * Shows the inflated summary header followed by the orders.
     */
    @BindView(R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.layout_select_bottom)
    public FrameLayout bottomEditLayout;

    /**
     * Wraps the list. Its refresh and load-more callbacks drive every reload, and it also hosts
     * the float view and its count.
     */
    @BindView(R.id.swipe_layout)
    public RefreshContainer mRefreshContainer;

    /**
     * Any change of the date range reloads the list with the new dates through onFilterChange.
     */
    @Override
    public void onChange(int type, Date startDate, Date endDate) {
        onFilterChange();
    }

    /**
     * Opens the summary screen for the current filter. Transfer orders go to the transfer summary
     * with the direction and date range. Other orders go to the Flutter statistics page. When the
     * chooser type is not -1, the title is the drawer title joined to the date title, e.g. "Sales"
     * and "This month" become "Sales·This month".
     */
    public void onHeadClick() {
        BaseDrawerAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            Map<String, DrawerFilterSelectedBean> realParams = adapter.getRealParams();
            if (MainHelper.isTransferOrder(realParams)) {
                TransferOrderSummaryActivity.Companion.getInstance(mContext, MainHelper.isTransferOutOrder(realParams), dateRangeChooser.getDateRangeData());
            } else {
                Intent intent = new Intent(getContext(), SummaryActivity.class);
                // A fresh builder holding the drawer strings plus the chooser's date params,
                // serialised to JSON for the extras.
                ParamsBuilder paramsBuilder = processDateParams(getLastParams());
                String paramsStr = GsonUtils.getInstance().beanToJson(paramsBuilder.build());
                Logger.e("paramsStr:" + paramsStr);
                intent.putExtra("params", paramsStr);
                intent.putExtra("summary_sale_purchase_order", onlySaleOrPurchaseOrder);
                intent.putExtra("from_order_list", true);
                intent.putExtra("shop", adapter.getSubTitle());
                String title = adapter.getTitle();
                // Type -1 puts the date title in a separate extra and keeps the plain drawer title
                // for the statistics page.
                if (dateRangeChooser.getType() == -1) {
                    intent.putExtra("title", adapter.getTitle());
                    intent.putExtra("title_2", dateRangeChooser.getDateTitle());
                } else {
                    title = adapter.getTitle() + "·" + dateRangeChooser.getDateTitle();
                    intent.putExtra("title", adapter.getTitle() + "·" + dateRangeChooser.getDateTitle());
                }
                FlutterJumpHelper.jumpCompleteStatistics(mContext, mContext.getString(R.string.Order_fullSummary), title, "", paramsBuilder.build());
            }
        }
    }

    private TextView tvTotalMoney;

    /**
     * Needs to run before onViewCreated, because initViews and setupListView read
     * dateRangeChooser, mSpinner, btnDetail and the other header views found here. The header is
     * inflated without being attached so the adapter can show it as a list header.
     */
    private void initHeader(LayoutInflater inflater, ViewGroup container) {
        head = inflater.inflate(R.layout.layout_order_summary, container, false);
        filterTitle = head.findViewById(R.id.tv_filter_title);
        dateRangeChooser = head.findViewById(R.id.date_chooser);
        headContent = head.findViewById(R.id.head_content);
        clientVipTotalLayout = head.findViewById(R.id.layout_client_vip_total);
        totalNumTextView = head.findViewById(R.id.total_num);
        vat = head.findViewById(R.id.tv_vat);
        taxTitle = head.findViewById(R.id.tv_tax_title);
        turnover = head.findViewById(R.id.tv_turnover);
        btnDetail = head.findViewById(R.id.btn_detail);
        mSpinner = head.findViewById(R.id.spinner);
        spinnerLayout = head.findViewById(R.id.spinner_layout);
        tvTotalMoney = head.findViewById(R.id.tv_total_money);
    }

    private AppCompatTextView totalNumTextView;

    /**
     * Created in onViewCreated and reused for every long press.
     */
    LongClickDialog longClickDialog;
    /**
     * Holds the actions for the long-press dialog; cleared and rebuilt on each long press.
     */
    public ArrayList<LongClickData> longClickData = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog and the views need to exist before onFilterChange below can start the first
        // load.
        longClickDialog = new LongClickDialog(mContext);
        initViews();
        // The subscription is passed to addDisposable, and its events only trigger refreshes
        // through mRefreshContainer. A filter change refreshes at once; a replenishment update
        // refreshes after 1000 ms.
        addDisposable(RxBus.getDefault().toObservable().subscribeWith(new OnRxBusCallback<Object>() {
            @Override
            public void onResponse(Object o) {
                if (o instanceof OrderFilterChangeEvent) {
                    if (mRefreshContainer != null) {
                        mRefreshContainer.startRefresh();
                    }
                } else if (o instanceof ReplenishmentOrderUpdate) {
                    mRefreshContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the callback runs 1000 ms later, when the view
                            // may already be gone.
                            if (mRefreshContainer != null) {
                                mRefreshContainer.startRefresh();
                            }
                        }
                    }, 1000);
                }
            }
        }).getDisposable());
        // First load, using whatever the drawer holds now.
        onFilterChange();
    }

    /**
     * Wires the date chooser, list, sort spinner, select-all box and floating day-report button.
     * It relies on initHeader and the bound views already being present.
     */
    private void initViews() {
        mRefreshContainer.initFloatView();
        dateRangeChooser.setViewType(3);
        dateRangeChooser.setOnDateRangeChooseListener(this);
        setupListView();
        // Six labels whose positions 0–5 match the cases in spinnerChanged.
        final ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(getContext(), R.layout.tiem_spinner, R.id.text, getSpinnerList());
        mSpinner.setAdapter(adapterSpinner);
        // Converts 56 dp to pixels with the screen density, so the drop-down opens below the
        // spinner. At density 3.0 this is 168 px.
        mSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds spinnerParams first, so the refresh it starts sends the new sort.
                spinnerChanged(position);
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Toggles the adapter's all-select flag and copies it onto every loaded order. It does
        // nothing with an empty list, so all-select cannot be switched on while nothing is loaded.
        checkBox.setOnClickListener(v -> {
            if (orders.size() == 0) {
                return;
            }
            adapter.setAllSelect(!adapter.isAllSelect());
            for (Order order : orders) {
                order.setChecked(adapter.isAllSelect());
            }
            adapter.notifyDataSetChanged();
            updateSelectNum();
        });

        // Hidden in foreign builds; otherwise shown only when the environment enables the day
        // report. onFilterChange repeats this on each reload.
        floatingImageView.setVisibility(AppTypeUtils.isForeign() ? View.GONE : (DataManager.getInstance().getEnvironment().isShowDayReport() ? View.VISIBLE : View.GONE));
        floatingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlutterJumpHelper.jumpBrowser(mContext, DataCenterManager.INSTANCE.getH5ConfigArray().getH5UrlByCode("business_day_news"));
            }
        });
    }

    /**
     * Builds the batch-delete request. The "filter" entry is JSON made from the drawer strings,
     * the chooser's date params, the sort params, select_all as 1 or 0 and the checked ids.
     * "restore" carries choose, and "quantity" the adapter's shown check count. The local adapter
     * is the drawer adapter, while this.adapter is the order list. If the drawer adapter is null,
     * the filter map stays empty.
     */
    @Override
    public void batchDeleteClick(int choose) {
        ParamsBuilder params = new ParamsBuilder();
        BaseDrawerAdapter adapter = getCurrentAdapter();
        Map<String, Object> filter = new HashMap<>();
        if (adapter != null) {
            Map<String, String> stringParams = DrawerDataHandle.appendParamsStr(SceneProtocol.DOCUMENT_LIST.getBiKey());
            dateRangeChooser.getReqParams(stringParams);
            filter.putAll(stringParams);
            filter.putAll(spinnerParams);
            filter.put("select_all", this.adapter.isAllSelect() ? 1 : 0);
            filter.put("ids", this.adapter.getCheckList());
        }

        Map<String, String> paramsResult = new HashMap<>();
        paramsResult.put("filter", GsonUtils.getInstance().beanToJson(filter));
        paramsResult.put("restore", String.valueOf(choose));
        paramsResult.put("quantity", String.valueOf(this.adapter.getShowCheckNum()));

        params.append(paramsResult);
        mPresenter.batchOrderDelete(params);
    }

    @Override
    @NotNull
    public String getDeleteMark() {
        return "delete_order";
    }

    @Override
    public void onBatchDeleteSuccess() {
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_BATCH_DELETE_SUCCESS));
        onFilterChange();
    }

    @Override
    public void onBatchDeleteFail(String msg) {
        new AlertDialog.Builder(mContext).setMessage(msg).setPositiveButton(R.string.public_okay, null).show();
    }

    @Override
    @NotNull
    public String getDeleteTip() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.format_order_delete_tip);
    }

    @Override
    @NotNull
    public String getMCDeleteTip() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_batchDeleteOrderTips);
    }

    /**
     * Admins always pass. Other users need the edit-order permission, and without it they get a
     * dialog listing the missing permission.
     */
    @Override
    public void batchDeleteSaleOrderUnShipProduct() {
        if (DataManager.getInstance().getEnvironment().isAdmin()) {
            batchDelete();
        } else {
            if (ConfigCenterManager.INSTANCE.getPermission().isAllowEditOrder()) {
                batchDelete();
            } else {
                String msg = getString(R.string.no_following_permissions) + " \n" + getString(R.string.Option_manage_orderEdit);
                new AlertDialog.Builder(mContext).setMessage(msg).setPositiveButton(R.string.Public_okay, null).show();
            }
        }
    }

    /**
     * Opens the Flutter batch screen with the full filter. The two paging keys are removed so the
     * request covers every matching order, not just one page.
     */
    private void batchDelete() {
        BaseDrawerAdapter adapter = getCurrentAdapter();
        if (adapter != null) {
            ParamsBuilder paramsBuilder = processDateParams(getLastParams());
            paramsBuilder.remove("page");
            paramsBuilder.remove("page_num");
            FlutterJumpHelper.jumpBatchDeleteSaleOrderUnShipProduct(mContext, adapter.getTitle() + "·" + dateRangeChooser.getDateTitle(), paramsBuilder.build());
        }
    }

    /**
     * Batch actions are hidden when an inventory-order filter is chosen. In foreign builds they
     * are also hidden if any chosen order type falls outside the five sale, retail, return,
     * purchase and purchase-return types. For example, ["sale_order", "transfer_order"] returns
     * false. An empty option list or no order_type entry leaves the base class to decide.
     */
    @Override
    public boolean isShowBatch() {
        if (lastParams != null && MainHelper.selectInventoryOrder(lastParams)) {
            return false;
        }
        if (AppTypeUtils.isForeign()) {
            DrawerFilterSelectedBean drawerFilterSelectedBean = lastParams != null ? lastParams.get("order_type") : null;
            if (drawerFilterSelectedBean != null) {
                List<String> options = drawerFilterSelectedBean.getOptions();
                if (!options.isEmpty()) {
                    for (String s : options) {
                        if (!s.equals("sale_order") && !s.equals("retail_order") && !s.equals("return_order") && !s.equals("purchase_order") && !s.equals("purchase_return_order")) {
                            return false;
                        }
                    }
                }
            }
        }
        return super.isShowBatch();
    }

    /**
     * Requires plugin 248 to be enabled, and any chosen order types to be only sale_order or
     * retail_order. No order_type entry, or an empty option list, returns true.
     */
    @Override
    public boolean isShowBatchDeleteSaleOrderUnShipProduct() {
        if (!DataManager.getInstance().isPluginEnable(248)) {
            return false;
        }
        DrawerFilterSelectedBean drawerFilterSelectedBean = lastParams != null ? lastParams.get("order_type") : null;
        if (drawerFilterSelectedBean != null) {
            List<String> options = drawerFilterSelectedBean.getOptions();
            if (!options.isEmpty()) {
                for (String s : options) {
                    if (!s.equals("sale_order") && !s.equals("retail_order")) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Assumes the host activity is MainActivity and asks it for the document-list drawer adapter,
     * which may be null.
     */
    private BaseDrawerAdapter getCurrentAdapter() {
        return ((MainActivity) getActivity()).getAdapter(SceneProtocol.DOCUMENT_LIST.getBiKey());
    }

    private ArrayList<String> getSpinnerList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.Sort_tradeDefault));
        list.add(getString(R.string.Sort_tradeNumMax));
        list.add(getString(R.string.Sort_tradeNumMin));
        list.add(getString(R.string.Sort_tradeMax));
        list.add(getString(R.string.Sort_tradeMin));
        list.add(getString(R.string.recently_edit));
        return list;
    }


    /**
     * Creates the adapter over the shared orders list, adds the header as the list header, and
     * connects refresh and load-more to this fragment.
     */
    private void setupListView() {
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false while onLoad leaves the button INVISIBLE. The summary also
                // needs the document-price permission.
                if (btnDetail.isShown()) {
                    if (ConfigCenterManager.INSTANCE.getPermission().isShowDocPrice()) {
                        onHeadClick();
                    }
                }
            }
        });
        orders = new ArrayList<>();
        adapter = new OrderAdapter(getContext(), orders, this);
        adapter.addHeader(head);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDivider(getContext(), 1));
        recyclerView.addOnScrollListener(new RVScrollListener(new RVScrollListener.HideAndShowListener() {
            @Override
            public void hide() {
                // Slides the button right by its own width while scrolling hides it; show() slides
                // it back to 0.
                floatingImageView.animate().translationX(floatingImageView.getWidth()).setInterpolator(new AccelerateInterpolator(0.5f));
            }

            @Override
            public void show() {
                floatingImageView.animate().translationX(0).setInterpolator(new DecelerateInterpolator(0.2f));
            }
        }));
        mRefreshContainer.setRefreshStyle(100);
        mRefreshContainer.setTargetView(recyclerView);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Logger.v("onCheckedChanged4:" + "refreshLayout:" + refreshLayout);
                onFilterChange();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the same merged filter and sort as the last filter call; the
                // presenter's more() handles the paging.
                if (!isLast) {
                    ParamsBuilder params = processDateParams(getLastParams());
                    params.append(spinnerParams);
                    mPresenter.more(params);
                } else {
                    endPullUpToRefresh();
                }
            }
        });
    }

    /**
     * Turns a spinner position into sort params. Odd positions sort descending ("isasc" 0), and 2
     * and 4 ascending. Position 3, for example, yields order=total_price with isasc=0. Position 0
     * and any unknown position leave the map empty, so no sort key is sent.
     */
    private void spinnerChanged(final int position) {
        spinnerParams.clear();
        switch (position) {
            case 0:
                break;
            case 1:
                spinnerParams.put("order", "goods_quantity");
                spinnerParams.put("isasc", "0");
                break;
            case 2:
                spinnerParams.put("order", "goods_quantity");
                spinnerParams.put("isasc", "1");
                break;
            case 3:
                spinnerParams.put("order", "total_price");
                spinnerParams.put("isasc", "0");
                break;
            case 4:
                spinnerParams.put("order", "total_price");
                spinnerParams.put("isasc", "1");
                break;
            case 5:
                spinnerParams.put("order", "utime");
                spinnerParams.put("isasc", "0");
                break;
            default:
                break;
        }
    }

    /**
     * Typed drawer selection saved by onFilterChange. It is separate from getLastParams(), which
     * builds the string form freshly on each call.
     */
    private Map<String, DrawerFilterSelectedBean> lastParams;

    /**
     * Serialises the drawer's document-list selection into string request params each time it is
     * called.
     */
    public Map<String, String> getLastParams() {
        return DrawerDataHandle.appendParamsStr(SceneProtocol.DOCUMENT_LIST.getBiKey());
    }

    /**
     * True only with supplier-info access, plugin 210 enabled and non-null params, and then only
     * if MainHelper.isEnableDeclaration agrees.
     */
    private boolean isEnableDeclaration() {
        boolean isEnableDeclaration = false;
        boolean isEnable = DataManager.getInstance().isPluginEnable(210);
        final Map<String, String> lastParams = getLastParams();
        if (ConfigCenterManager.INSTANCE.getPermission().isAllowAccessSupplierInfo() && isEnable && lastParams != null) {
            isEnableDeclaration = MainHelper.isEnableDeclaration();
        }
        return isEnableDeclaration;
    }

    @SuppressLint("StringFormatMatches")
    private void updateSelectNum() {
        tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getShowCheckNum()));
        checkBox.setChecked(adapter.isAllSelect());
    }

    /**
     * Reloads from the current drawer selection. It first refreshes lastParams and the header
     * flags that onLoad reads, then requests the first page with date and sort params. Without a
     * drawer selection it only stops the refresh indicators so they do not spin forever. A
     * detached fragment returns at once.
     */
    private void onFilterChange() {
        if (getActivity() == null) {
            return;
        }
        BaseDrawerAdapter drawerAdapter = getCurrentAdapter();
        if (drawerAdapter != null && drawerAdapter.getLastParams() != null) {
            lastParams = drawerAdapter.getRealParams();
            headHide = MainHelper.checkHideOrderSummary(lastParams) || isMultiEditModeSearch;
            buttonHide = !MainHelper.checkShowSummary(lastParams);
            onlyReturnOrder = MainHelper.onlyReturnOrder(lastParams);
            onlySaleOrPurchaseOrder = MainHelper.onlySaleOrPurchaseOrder(lastParams);
            ParamsBuilder params = processDateParams(getLastParams());
            params.append(spinnerParams);
            mPresenter.filter(params);
            Logger.d("OrderFilterAdapter" + " onFilterChange");
            filterTitle.setText(drawerAdapter.getTitle());
        } else {
            endPullToRefresh();
        }
        floatingImageView.setVisibility(AppTypeUtils.isForeign() ? View.GONE : (DataManager.getInstance().getEnvironment().isShowDayReport() ? View.VISIBLE : View.GONE));
    }

    /**
     * Each call gives a new builder, so callers such as batchDelete can remove keys without
     * changing the params used elsewhere.
     */
    private ParamsBuilder processDateParams(Map<String, String> param) {
        ParamsBuilder params = new ParamsBuilder();
        params.append(param);
        dateRangeChooser.getReqParams(params);
        return params;
    }

    /**
     * Renders the first page and the header totals. The parameter orders shadows the field, so
     * this.orders is the shared adapter list.
     */
    @Override
    public void onLoad(List<Order> orders, boolean isLast, String goodsQuantity, String quantity, final String vat, String turnover, int total, List<OrderResponse.ClientVipTotal> clientVipTotal) {
        mRefreshContainer.setFloatNum(total);
        StringBuilder totalNumText = new StringBuilder();
        // Equal strings show one quantity; otherwise goods quantity comes first with the other in
        // brackets. For example, "12" and "5" give "12(5)", each formatted with the quantity
        // precision.
        if (goodsQuantity.equals(quantity)) {
            totalNumText.append(PrecisionStrategyHelper.stringToString(goodsQuantity, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        } else {
            totalNumText.append(PrecisionStrategyHelper.stringToString(goodsQuantity, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)).append("(")
                    .append(PrecisionStrategyHelper.stringToString(quantity, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true))
                    .append(")");
        }
        this.totalNumTextView.setText(totalNumText.toString());
        this.taxTitle.setText(getString(R.string.TAX) + ":");
        this.vat.setText(vat);
        this.turnover.setText(PrecisionStrategyHelper.stringToString(turnover, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        // The turnover amount is hidden when the filter picks purchase or factory orders and
        // purchasing is not enabled in the environment.
        if (lastParams != null && MainHelper.selectPurchaseOrFactoryOrder(lastParams) && !DataManager.getInstance().getEnvironment().purchaseEnable()) {
            this.turnover.setVisibility(View.GONE);
        } else {
            this.turnover.setVisibility(View.VISIBLE);
        }
        this.btnDetail.setVisibility((buttonHide || (orders != null && orders.isEmpty())) ? View.INVISIBLE : View.VISIBLE);
        // The amount label switches when only return orders are chosen, or when either boolean in
        // onlySaleOrPurchaseOrder is true.
        tvTotalMoney.setText(onlyReturnOrder || onlySaleOrPurchaseOrder._1 || onlySaleOrPurchaseOrder._2 ? R.string.Client_product_allMoney_comma : R.string.Option_staff_Turnover_comma);
        headContent.setVisibility(headHide ? View.GONE : View.VISIBLE);
        // Cleared first so rows from the previous load do not pile up.
        clientVipTotalLayout.removeAllViews();
        if (clientVipTotal != null) {
            for (OrderResponse.ClientVipTotal item : clientVipTotal) {
                clientVipTotalLayout.addView(generateClientView(item));
            }
        }
        listNum = total;
        adapter.setTotalNum(total);
        this.isLast = isLast;
        // Refills the shared list in place. When select-all is on, new orders arrive already
        // checked, so the selection covers the new page.
        if (this.orders != null) {
            this.orders.clear();
            if (adapter.isAllSelect()) {
                for (Order order : orders) {
                    order.setChecked(true);
                }
            }
            if (orders != null)
                this.orders.addAll(orders);

            adapter.setData(this.orders);
            adapter.resetShowShopId();
            adapter.notifyDataSetChanged();
            empty.setVisibility(this.orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void print() {
        if (getActivity() == null) return;
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(String.format(getString(R.string.print_tip), listNum))
                .setNegativeButton(R.string.Option_pay_cancel, null)
                .setPositiveButton(R.string.Option_nowPrint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent(getContext(), PrinterActivity.class), Request.PRINTER_SN);
                    }
                }).show();
    }

    private View generateClientView(OrderResponse.ClientVipTotal item) {
        // One header row per client-VIP group: its label, its quantity at quantity precision and
        // its price at price precision.
        View view = View.inflate(mContext, R.layout.layout_client_vip_total, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getLabel() + ":");
        ((TextView) view.findViewById(R.id.tv_num)).setText(PrecisionStrategyHelper.stringToString(item.getTotalQuantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        ((TextView) view.findViewById(R.id.tv_price)).setText(PrecisionStrategyHelper.stringToString(item.getTotalPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class creates the root view, and the header is inflated right after so it
        // exists before onViewCreated.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initHeader(inflater, container);
        return root;
    }

    @Override
    public void onMore(List<Order> orders, boolean isLast) {
        this.isLast = isLast;
        for (Order order : orders) {
            order.setChecked(adapter.isAllSelect());
            if (!this.orders.contains(order)) {
                this.orders.add(order);
            } else {
                int index = this.orders.indexOf(order);
                this.orders.remove(index);
                this.orders.add(index, order);
            }
        }
        adapter.setData(this.orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void endPullToRefresh() {
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadMore();
    }

    @Override
    public void endPullUpToRefresh() {
        mRefreshContainer.finishLoadMore();
    }

    @Override
    public void onLongClick(View view, Order order, int longName) {
        clickOrder = order;
        longClickData.clear();
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String action) {
                Intent intent = new Intent(getContext(), DeleteCheckActivity.class);
                intent.putExtra("title", order.getNumber());
                intent.setAction("delete_order");
                startActivityForResult(intent, Request.DELETE_ORDER);
            }
        });
    }

    @Override
    public void deleteOrderSuccess() {
        orders.remove(clickOrder);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderClick(Order order, boolean isMultiplySelect) {
        if (isMultiplySelect) {
            updateSelectNum();
        } else {
            startActivityForResult(NWebActivity.viewOrder(getContext(), order), 39);
        }
    }

    @Override
    public void changeEditMode(boolean isMultiEditModeSearch) {
        this.isMultiEditModeSearch = isMultiEditModeSearch;
        changeFloatView(isMultiEditModeSearch);
        bottomEditLayout.setVisibility(isMultiEditModeSearch ? View.VISIBLE : View.GONE);
        headContent.setVisibility((isMultiEditModeSearch || headHide) ? View.GONE : View.VISIBLE);
        dateRangeChooser.setVisibility((isMultiEditModeSearch) ? View.GONE : View.VISIBLE);
        spinnerLayout.setVisibility((isMultiEditModeSearch) ? View.GONE : View.VISIBLE);
        clientVipTotalLayout.setVisibility(isMultiEditModeSearch ? View.GONE : View.VISIBLE);
        filterTitle.setBackgroundColor(getResources().getColor(isMultiEditModeSearch ? R.color.white_f5 : R.color.black_37));
        // Redraws position 0, the header, so its new visibility and colour appear.
        adapter.notifyItemChanged(0);
        adapter.setMultiSelectMode(isMultiEditModeSearch);
        adapter.notifyDataSetChanged();
        if (!isMultiEditModeSearch) {
            clearAdapterMultiSelect();
        }
    }

    @Override
    public int getMultiEditNum() {
        return adapter.getShowCheckNum();
    }

    /**
     * Resets the select-all box and flag, then updates the count label to match.
     */
    private void clearAdapterMultiSelect() {
        checkBox.setChecked(false);
        adapter.setAllSelect(false);
        updateSelectNum();
    }

    /**
     * Shown only when plugin 210 is enabled and supplier info is allowed; declaration() also
     * checks the drawer selection.
     */
    @Override
    public boolean isShowSupplierDeclaration() {
        return DataManager.getInstance().isPluginEnable(210) && ConfigCenterManager.INSTANCE.getPermission().isAllowAccessSupplierInfo();
    }


    @Override
    public void declaration() {
        if (isEnableDeclaration()) {
            BaseDrawerAdapter adapter = getCurrentAdapter();
            if (adapter != null) {
                Intent intent = new Intent(mContext, GenerateDeclarationActivity.class);
                ParamsBuilder paramsBuilder = processDateParams(getLastParams());
                intent.putExtra("params", GsonUtils.getInstance().beanToJson(paramsBuilder.build()));
                intent.putExtra("title", adapter.getTitle() + "·" + dateRangeChooser.getDateTitle());
                startActivity(intent);
            }
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(mContext)
                    .setTitle(R.string.please_change_the_filter)
                    .setMessage(R.string.to_use_a_vendor_statement_first_select)
                    .setPositiveButton(R.string.Public_okay, null)
                    .create()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so a backed-out delete check deletes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request.PRINTER_SN://打印
                    // Without result data, printing goes ahead with a null printer serial. In both
                    // branches the print count starts at 0.
                    if (data == null) {
                        ParamsBuilder filter = processDateParams(getLastParams());
                        mPresenter.printList(null, filter, 0);
                        return;
                    }
                    String sn = data.getStringExtra("printer_sn");
                    ParamsBuilder filter = processDateParams(getLastParams());
                    mPresenter.printList(sn, filter, 0);
                    break;
                case Request.DELETE_ORDER:
                    // Request DELETE_ORDER is launched only from the long-press dialog, which
                    // sets clickOrder first. The deletion applies to that order.
                    mPresenter.delete(clickOrder.getId());
                    // Ends the delete branch.
                    break;
            }
        }
    }

    @Override
    public void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.setAction("order.search");
        if (getContext() instanceof DrawerBaseActivity) {
            DrawerBaseActivity context = (DrawerBaseActivity) getContext();
            intent.putExtra("search_sort_params", GsonUtils.getInstance().beanToJson(spinnerParams));
            intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(context.getCurrentParams()));
            intent.putExtra("search_filter_title", context.getShowTitle());
        }
        startActivity(intent);
    }

    @Override
    public void onPrintSuccess(ParamsBuilder filter, final String sn, PrintResponse.Result result) {
        if (result == null || result.getNextPrintTimes() == 0) {
            toast(getString(R.string.Client_print_printSuccess));
        } else {
            new PrintDialog(getContext(), result.getNextPrintTimes(), result.getTime(), new PrintDialog.OnPrintNextListener() {
                @Override
                public void onNext(int times) {
                    mPresenter.printList(sn, filter, times);
                }
            }).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
