/*
 * Lists a customer's or supplier's balance flow records, with a date filter, refresh and paging,
 * printing, and long-press deletion. onCreate reads shop_id, customer_id and is_supplier, builds
 * the list header, and registers onGetFilterListener, whose onSuccess starts the first refresh.
 * Each load, load-more and print request merges the drawer's current params with the date
 * chooser's params before reaching CashHistoryPresenter. The presenter answers through onLoad,
 * onMore and endPullToRefresh. The data list is shared with CashHistoryAdapter, so it is changed
 * in place and followed by notifyDataSetChanged.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.customer.adapter.CashHistoryAdapter;
import net.zennelia.admin.module.customer.presenter.CashHistoryPresenter;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FinancialFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 客户余额变现记录
 */
public class CashHistoryActivity extends DrawerBaseActivity<CashHistoryPresenter> implements CashHistoryPresenter.CashHistoryView, DateRangeChooseListener, IOnItemClickListener<FinancialFlow> {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.refresh_container)
    public RefreshContainer refreshContainer;

    /**
     * These header views are found in initViews and stay null until then. onLoad writes only
     * value2 and value3.
     */
    public TextView value1;
    public TextView value2;
    public TextView value3;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public DateRangeChooser dateRangeChooser;
    private long shopId;
    private long customerId;
    /**
     * Updated by every onLoad and onMore. When it is true, onLoadMore closes the loading footer
     * without sending a request.
     */
    private boolean isLast;
    private CashHistoryAdapter adapter;
    /**
     * This is the same list instance the adapter holds. It is cleared and refilled, never
     * replaced, so the adapter keeps seeing current rows.
     */
    private List<FinancialFlow> data;
    private LongClickDialog longClickDialog;
    /**
     * The row picked by long press. It is held until DeleteCheckActivity returns with request code
     * 0 and is then passed to the presenter's delete.
     */
    private FinancialFlow select;
    /**
     * Chooses between the SUPPLIER_BILL and CLIENT_BILL keys in getCurrentKey.
     */
    private boolean isSupplier;
    //长按删除菜单使用
    public ArrayList<LongClickData> longClickData = new ArrayList<>();
    private TextView mTvFilterTitle;
    /**
     * Passed to create in onCreate, so the first load happens only after the filter conditions
     * arrive.
     */
    public OnGetFilterListener onGetFilterListener = new OnGetFilterListener() {
        //加载完筛选条件
        @Override
        public void onSuccess() {
            refreshContainer.startRefresh();
        }
    };

    private String getCurrentKey() {
        return isSupplier ?  SceneProtocol.SUPPLIER_BILL.getBiKey() : SceneProtocol.CLIENT_BILL.getBiKey();
    }

    //初始化日期控件
    private void initDateRange() {
        // The view type 7 is passed to the chooser as is. Range changes come back through
        // onChange, which reloads the list.
        dateRangeChooser.setViewType(7);
        dateRangeChooser.setOnDateRangeChooseListener(this);
    }

    private void initDrawerLayout() {
        showBottomTab(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_content_history;
    }

    //初始操作栏
    private void initToolBar() {
        // The title text depends on whether plugin 165 is enabled.
        mDKToolbar.setTitle(getString(DataManager.getInstance().isPluginEnable(165) ?
                R.string.Customer_recharge_balance_record : R.string.Option_money_moneyHistory));
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                drawerStateChange();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDKToolbar.setRightSecondIconPrintResource();
        // The print icon is hidden in the isEfolix environment. Elsewhere it stays disabled until
        // setBtnRight sees rows.
        mDKToolbar.setRightSecondIconVisible(!DataManager.getInstance().getEnvironment().isEfolix());
        mDKToolbar.setRightSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print();
            }
        });


    }

    private void initViews() {
        initToolBar();
        // The header is inflated with list as its parent but not attached, so its layout params
        // come from the ListView. addHeaderView later makes it the first row.
        View head = getLayoutInflater().inflate(R.layout.item_activity_relevant_head, list, false);
        mTvFilterTitle = head.findViewById(R.id.tv_filter_title);
        mTvFilterTitle.setText(getShowTitle());
        title1 = head.findViewById(R.id.title1);
        title2 = head.findViewById(R.id.title2);
        title3 = head.findViewById(R.id.title3);
        value1 = head.findViewById(R.id.value1);
        value2 = head.findViewById(R.id.value2);
        value3 = head.findViewById(R.id.value3);

        dateRangeChooser = head.findViewById(R.id.dateRange_chooser);
        initDateRange();
        list.addHeaderView(head);
        title1.setText(R.string.Client_arrears_mergeArrears);
        title3.setText(R.string.Client_arrears_documentArrears);
        value3.setTextSize(16);

        // title2 and value1 are hidden, so only two of the three header slots stay visible.
        title2.setVisibility(View.GONE);
        value1.setVisibility(View.GONE);

        refreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                 CashHistoryActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // After the last page no request is sent, but finishLoadMore is still needed to
                // stop the footer's loading state.
                if (!isLast) {
                    loadMore();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });

        data = new ArrayList<>();

        adapter = new CashHistoryAdapter(this, data);
        list.setAdapter(adapter);
    }

    private void loadMore() {
        // Uses the same drawer and date params as onRefresh, so the next page matches the filter
        // of the first page.
        Map<String, String> mParams = getCurrentParams();
        ParamsBuilder paramsBuilder = new ParamsBuilder().append(mParams);
        processDateParams(paramsBuilder);
        mPresenter.more(shopId, customerId, paramsBuilder);
    }

    private void print() {
        // Request code PRINTER_SN is matched in onActivityResult to print with the chosen
        // printer.
        startActivityForResult(new Intent(this, PrinterActivity.class), Request.PRINTER_SN);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Print stays disabled until onLoad or onMore puts rows into data.
        mDKToolbar.setRightSecondIconEnable(false);
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);
        // -1 marks a missing extra and is passed to the presenter unchanged.
        shopId = getIntent().getLongExtra("shop_id", -1L);
        customerId = getIntent().getLongExtra("customer_id", -1L);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);
        initDrawerLayout();
        initViews();
        refreshContainer.setRefreshStyle(100);
        // Loads the filter conditions for the bill key. onGetFilterListener then starts the first
        // refresh.
        create(getCurrentKey(), onGetFilterListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoad(List<FinancialFlow> list, double beforeMerge, double merge,
                       boolean isLast, int floatNum) {
        refreshContainer.setFloatNum(floatNum);
        // Empties data in place rather than reassigning it, so the adapter keeps the same list.
        for (Iterator<FinancialFlow> iterator = data.iterator(); iterator.hasNext(); ) {
            iterator.next();
            iterator.remove();
        }
        data.addAll(list);
        setBtnRight();
        // Amounts pass through BigDecimal and the PRICE precision strategy. For example, if PRICE
        // keeps two decimals, 12.5 would show as 12.50.
        value2.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(beforeMerge), PrecisionAndStrategy.getPRICE()));
        value3.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(merge), PrecisionAndStrategy.getPRICE()));
        this.isLast = isLast;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void endPullToRefresh() {
        refreshContainer.finishLoadMore();
        refreshContainer.finishRefreshing();
    }

    @Override
    public void pullToRefresh() {
    }

    /**
     * Appends a page without touching the header totals, so beforeMerge and merge are ignored
     * here.
     */
    @Override
    public void onMore(List<FinancialFlow> list, double beforeMerge, double merge,
                       boolean isLast) {
        data.addAll(list);
        setBtnRight();
        this.isLast = isLast;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the DeleteCheckActivity confirmation started in onILongClick. delete
        // acts on the row saved in select.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mPresenter.delete(select);
        }
        //选择打印机后打印
        if (resultCode == RESULT_OK && requestCode == Request.PRINTER_SN && data != null) {
            // printer_sn is read from PrinterActivity's result. The print request repeats the
            // current filter and date params.
            String sn = data.getStringExtra("printer_sn");
            Map<String, String> mParams = getCurrentParams();
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.append(mParams);
            processDateParams(paramsBuilder);
            mPresenter.print(sn, customerId, paramsBuilder);
        }
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        // A filter search event triggers a refresh, which reloads through onRefresh.
        if (code == Event.EVENT_FILTER_SEARCH_REFRESH) {
            refreshContainer.startRefresh();
        }
    }

    @Override
    public void onDataChange() {
        adapter.notifyDataSetChanged();
    }

    private void setBtnRight() {
        // Print is enabled only when at least one row is loaded.
        mDKToolbar.setRightSecondIconEnable(data.size() != 0);
    }


    public void onRefresh() {
        // The title is updated first, so the header matches the filter used by this load.
        mTvFilterTitle.setText(getShowTitle());
        Map<String, String> map = getCurrentParams();
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.append(map);
        processDateParams(paramsBuilder);
        // The request is skipped while mPresenter is null.
        if (mPresenter != null)
            mPresenter.load(shopId, customerId, paramsBuilder);
    }
    //处理日期参数
    public void processDateParams(ParamsBuilder paramsBuilder) {
        // Lets the chooser append its range parameters, with "date_type" passed as a key name.
        dateRangeChooser.getReqParams(paramsBuilder, "date_type");
    }

    @Override
    public void onChange(int viewType, @Nullable Date startDate, @Nullable Date endDate) {
        // Any range change reloads at once. The arguments are ignored because processDateParams
        // reads the chooser directly.
        onRefresh();
    }

    @Override
    public void drawerClosed() {
        // Closing the drawer reloads only when isParamsFilter returns true.
        if(isParamsFilter()){
            refreshContainer.startRefresh();
        }
    }

    @Override
    public void onIClick(View view, FinancialFlow data, int position) {
        // Rows whose show value is 0 open nothing. Other rows open FlowDetailActivity with their
        // id and number under Request.UPDATE.
        if (data != null && data.getShow() != 0) {
            Intent intent = new Intent(mContext, FlowDetailActivity.class);
            intent.putExtra("DOC_ID", data.getId());
            intent.putExtra("DOC_NUMBER", data.getNumber());
            startActivityForResult(intent, Request.UPDATE);
        }

    }

    @Override
    public void onILongClick(View view, FinancialFlow data, int position) {
        // Long press acts only for a non-negative position and an environment type other than 0.
        // The menu offers a single delete entry.
        if (position > -1 && DataManager.getInstance().getEnvironment().getType() != 0) {
            // select must be stored before the dialog opens, because onActivityResult deletes it
            // after confirmation.
            select = data;
            longClickData.clear();
            longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
            longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String string) {
                    Intent intent = new Intent(CashHistoryActivity.this, DeleteCheckActivity.class);
                    intent.putExtra("title", select.getNumber());
                    intent.setAction("delete_cash_history");
                    // Request code 0 sends the confirmation back to the delete branch of
                    // onActivityResult.
                    startActivityForResult(intent, 0);
                }
            });
        }
    }
}
