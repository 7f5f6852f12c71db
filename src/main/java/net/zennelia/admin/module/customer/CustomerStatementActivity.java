/*
 * Lets the user pick orders of one customer and turn them into a statement. The customer id comes
 * from the launching intent and is pinned into the drawer filter. Order pages are loaded through
 * the presenter using the drawer filter, the sort spinner's keys and the header date range, which
 * processDateParams merges into one map. Loading the filter, changing the sort or dates, closing
 * the drawer and pulling down all end in the refresh container, whose listener calls fresh or
 * loadMore, and the presenter answers in loadSuccess. The adapter holds the selection as an
 * all-select flag plus a map of ids, and createStatement turns that into a request; on success the
 * screen opens the result and closes.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.JsonUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerStatementAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerStatementPresenter;
import net.zennelia.admin.module.customer.presenter.CustomerStatementView;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.SpanUtils;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.Shop;

import org.jetbrains.annotations.NotNull;

public class CustomerStatementActivity extends DrawerBaseActivity<CustomerStatementPresenter> implements CustomerStatementView, DateRangeChooseListener {
    @BindView(R.id.refresh_container)
    public RefreshContainer mRefreshContainer;

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.list)
    public ListView list;
    private CustomerStatementAdapter statementAdapter;
    @BindView(R.id.select_all)
    public CheckBox checkBox;
    @BindView(R.id.tv_select_all)
    public TextView selectAllTextView;
    @BindView(R.id.tv_select_num)
    public TextView tvSelectNum;
    @BindView(R.id.generate_bills)
    public TextView tvGenerateBill;
    @BindView(R.id.preview)
    public TextView tvPreview;

    private Long customerId;
    private long customerClientGroupId;
    private String customerName;

    private boolean isSupplier;
    /**
     * Set from each response; once true, a load-more gesture only stops the loading indicator
     * instead of asking for another page.
     */
    private boolean isLast;

    public DateRangeChooser dateRangeChooser;
    private TextView mTvFilterTitle;

    private Spinner mSpinner;


    /**
     * Sort keys from the spinner, merged last into every request so they override same-named
     * filter keys; it starts with the same ctime ordering that spinner index 0 produces.
     */
    private HashMap<String, String> spinnerParams = new HashMap<>();

    /**
     * The adapter is built on this same list, so it is changed in place and the adapter notified
     * rather than being replaced.
     */
    private List<Order> data = new ArrayList<>();

    /**
     * Count of matching orders reported by the server (list_num), not the number of rows loaded so
     * far; selection counts and the range flag are computed against it.
     */
    private int totalNum = 0;
    private int selectNum = 0;
    private TextView tvNum;
    private TextView tvPrice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to -1; this must run before initDrawerLayout, which writes
        // customerId into the filter.
        customerId = getIntent().getLongExtra("customer_id", -1);
        customerName = getIntent().getStringExtra("customer_name");
        customerClientGroupId = getIntent().getLongExtra("customer_client_group_id", -1);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);

        initDrawerLayout();
        // initView creates the adapter, so it has to run before updateSelectNum, which reads the
        // adapter's selection.
        initView();
        // When the filter has loaded, onGetFilterListener starts the first refresh; no orders are
        // requested before that.
        create(SceneProtocol.CLIENT_STATEMENT.getBiKey(), onGetFilterListener);
        spinnerParams.put("order_by", "ctime");
        mRefreshContainer.setRefreshStyle(100);
        registerForContextMenu(list);
        // With nothing loaded, totalNum is 0, so the counter shows 0, the select-all box stays
        // unchecked and the generate button is disabled.
        updateSelectNum();
    }

    @Override
    public void onDestroy() {
        // Unregisters the list from the context menu before the base class tears the screen down.
        unregisterForContextMenu(list);
        super.onDestroy();
    }

    private void initView() {

        mRefreshContainer.initFloatView();
        initToolBar();
        initHeadView();
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // isLast comes from the most recent response, so paging stops after the server
                // reports the last page.
                if (!isLast) {
                    loadMore();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                fresh();
            }
        });
        initList();
        initClick();
    }

    private void initList() {

        statementAdapter = new CustomerStatementAdapter(this, data);
        statementAdapter.fromSelected(true);

        list.setAdapter(statementAdapter);

        statementAdapter.setListener(new CustomerStatementAdapter.OnItemClickListener() {
            @Override
            public void onCheckChange() {
                //数量发送变化
                updateSelectNum();
            }
        });


    }

    @SuppressLint("CheckResult")
    private void initClick() {

        // Each click stream is throttled so taps within 300 ms count once; the box and its label
        // flip the adapter's own all-select state rather than trusting the box's checked flag, and
        // updateSelectNum then sets the box from the counts.
        RxView.clicks(checkBox)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> updateUi(!statementAdapter.isAllSelect()));
        RxView.clicks(selectAllTextView)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> updateUi(!statementAdapter.isAllSelect()));
        RxView.clicks(tvGenerateBill)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> createStatement());
        RxView.clicks(tvPreview)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                });

        tvPreview.setVisibility(View.GONE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_content_statement;
    }

    private void initDrawerLayout() {
        showBottomTab(false);
        Map<String, String> map = new HashMap<>(1);
        // Puts the customer id into the drawer filter so that filter queries are limited to this
        // client.
        map.put("client_id", String.valueOf(customerId));
        setFilter(map);
    }

    private void initToolBar() {
        mDKToolbar.setRightSecondIconVisible(false);
        mDKToolbar.setTitle(isSupplier ? getString(R.string.public_select) + getString(R.string.Client_purchaseOrder) : getString(R.string.choose_default_order));
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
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

    }

    private void initHeadView() {
        //统计条件
        View headView = getLayoutInflater().inflate(R.layout.item_activity_statement_head, list, false);
        list.addHeaderView(headView);

        mTvFilterTitle = headView.findViewById(R.id.tv_filter_title);

        dateRangeChooser = headView.findViewById(R.id.dateRange_chooser);
        dateRangeChooser.setViewType(13);
        //时间监听
        dateRangeChooser.setOnDateRangeChooseListener(this);

        tvNum = headView.findViewById(R.id.tv_num);
        tvPrice = headView.findViewById(R.id.tv_price);


        mSpinner = headView.findViewById(R.id.spinner);
        mSpinner.setAdapter(new ArrayAdapter(this, R.layout.tiem_spinner, R.id.text, getSpinnerList()));
        // Converts 56 dp into pixels for the current screen density; at density 3.0 that is 168
        // px.
        mSpinner.setDropDownVerticalOffset((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics())));
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // startRefresh goes through the container's listener to fresh, which reads the
                // spinnerParams that were just set.
                spinnerChanged(i);
                mRefreshContainer.startRefresh();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * The entries must stay in the same order as the cases in spinnerChanged, because the selected
     * position is used as the switch key.
     */
    private ArrayList<String> getSpinnerList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.Sort_tradeDefault));
        list.add(getString(R.string.Sort_tradeNumMax));
        list.add(getString(R.string.Sort_tradeNumMin));
        list.add(getString(R.string.Sort_tradeMax));
        list.add(getString(R.string.Sort_tradeMin));
        list.add(getString(R.string.Sort_createTime_asc));
        list.add(getString(R.string.Sort_createTime_desc));
        return list;
    }

    /**
     * 数量发生变化
     */
    private void updateSelectNum() {

        // When all-select is on, the check map holds the orders the user has excluded; otherwise
        // it holds the ones they picked. With totalNum 50 and 3 entries, this gives 47 in the
        // first case and 3 in the second.
        if (statementAdapter.isAllSelect()) {
            selectNum = totalNum - statementAdapter.getCheckMap().size();
        } else {
            selectNum = statementAdapter.getCheckMap().size();
        }

        tvSelectNum.setText(SpanUtils.setForeground(String.format(getString(R.string.format_order), String.valueOf(selectNum)), String.valueOf(selectNum), ContextCompat.getColor(this, R.color.blue_normal)));

        // The box is shown checked only when nothing is excluded under all-select, or when every
        // order has been picked one by one.
        boolean checked = statementAdapter.isAllSelect() && statementAdapter.getCheckMap().size() == 0 ||
                !statementAdapter.isAllSelect() && statementAdapter.getCheckMap().size() == totalNum;
        // With no orders both tests would pass in all-select mode (0 exclusions), so the box is
        // forced unchecked.
        checked = totalNum == 0 ? false : checked;

        checkBox.setChecked(checked);
        tvGenerateBill.setEnabled(selectNum > 0);
        tvPreview.setEnabled(selectNum > 0);
    }

    private void updateUi(boolean checked) {

        statementAdapter.setAllSelect(checked);
        //数量发送变化
        updateSelectNum();
    }

    private void spinnerChanged(int i) {
        // Clears the map first so that an isasc value left from an earlier choice does not carry
        // over into index 0, which sets only order_by.
        spinnerParams.clear();
        switch (i) {
            case 0:
                spinnerParams.put("order_by", "ctime");
                break;
            case 1:
                spinnerParams.put("order_by", "goods_quantity");
                spinnerParams.put("isasc", "0");
                break;
            case 2:
                spinnerParams.put("order_by", "goods_quantity");
                spinnerParams.put("isasc", "1");
                break;
            case 3:
                spinnerParams.put("order_by", "total_price");
                spinnerParams.put("isasc", "0");
                break;
            case 4:
                spinnerParams.put("order_by", "total_price");
                spinnerParams.put("isasc", "1");
                break;
            case 5:
                spinnerParams.put("order_by", "ctime");
                spinnerParams.put("isasc", "1");
                break;
            case 6:
                spinnerParams.put("order_by", "ctime");
                spinnerParams.put("isasc", "0");
                break;
        }
    }

    @Override
    public void pullToRefresh() {

    }

    public void fresh() {
        // fresh and loadMore build identical parameters; the presenter's load and more decide the
        // paging and report whether the result was a refresh.
        Map<String, String> params = processDateParams(getCurrentParams());
        if (mPresenter != null) mPresenter.load(params);
    }

    private void loadMore() {
        Map<String, String> params = processDateParams(getCurrentParams());
        if (mPresenter != null) mPresenter.more(params);
    }

    @Override
    public void loadSuccess(OrderResponse response, boolean isRefresh) {
        isLast = response.isLast();
        // totalNum is updated on every page, including load-more pages, before the selection count
        // is next computed.
        totalNum = response.list_num;
        if (isRefresh) {
            mRefreshContainer.setFloatNum(totalNum);
            mTvFilterTitle.setText(getShowTitle());
        }
        // When the response has no totals, both fields show zero formatted with the same precision
        // rules.
        if (response.getTotal() != null) {
            tvNum.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getGoods_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            tvPrice.setText(PrecisionStrategyHelper.stringToString(response.getTotal().getPrice_total(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        } else {
            tvNum.setText(PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            tvPrice.setText(PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));

        }
        endPullToRefresh();
        // On a refresh, the old rows are dropped and the selection reset to none before the new
        // page is added, so checked ids from the previous result set do not stay in the map.
        if (isRefresh) {
            data.clear();
            updateUi(false);
        }
        if (response.getList() != null && response.getList().size() > 0) {
            data.addAll(response.getList());
            statementAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void endPullToRefresh() {
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadmore();
    }

    private void createStatement() {

        if (mPresenter != null) {
            ParamsBuilder builder = new ParamsBuilder();
            builder.put("client_id", String.valueOf(customerId));
            builder.put("quantity", String.valueOf(selectNum));
            // range is 1 only when the count of selected orders equals the server's total, meaning
            // the whole result set was selected.
            builder.put("range", (totalNum == selectNum) ? "1" : "0");
            Map<String, String> params = processDateParams(getCurrentParams());
            Map<String, Object> filterParams = new HashMap<>();
            // The filter sent with the statement always starts from page 1 and carries select_all,
            // so the ids below are read as exclusions when it is 1 and as picks when it is 0.
            params.put("page", "1");
            params.put("select_all", statementAdapter.isAllSelect() ? "1" : "0");
            filterParams.putAll(params);
            filterParams.put("ids", statementAdapter.getCheckMap().keySet());
            builder.put("filter", JsonUtils.toJson(filterParams));
            String addressId = params.get("client_add_id");
            if (!TextUtils.isEmpty(addressId)) {
                builder.put("address_id", addressId);
            }
            // Without a shop in the current filter, the first shop from DataManager is used; if
            // reading it throws, for example on an empty list, the exception is printed and
            // shop_id is left out.
            String shopId = params.get("shop_id");
            if (!TextUtils.isEmpty(shopId)) {
                builder.put("shop_id", shopId);
            } else {
                try {
                    Shop shop = DataManager.getInstance().getShops().get(0);
                    builder.put("shop_id", shop.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //日期段
            dateRangeChooser.getReqParams(builder, "type");
            mPresenter.createStatement(builder.build());
        }
    }

    public Map<String, String> processDateParams(Map<String, String> params) {
        // client_id is written here again, and spinnerParams are merged after the filter, so these
        // values win over any same-named keys in the current filter.
        params.put("client_id", String.valueOf(customerId));
        params.putAll(spinnerParams);
        return dateRangeChooser.getReqParams(params, "type");
    }

    @Override
    public void onChange(int type, @Nullable Date startDate, @Nullable Date endDate) {
        // Any change of the date range reloads the list from the first page through the
        // container's refresh listener.
        mRefreshContainer.startRefresh();
    }

    @Override
    public void createStatementSuccess(@NotNull String id, String number) {
        // Foreign builds open the native statement screen with the new document's id and number;
        // the other builds open the Flutter print page.
        if (AppTypeUtils.isForeign()) {
            //外贸版
            Intent intent = new Intent(this, StatementOrderActivity.class);
            intent.putExtra("DOC_ID", id);
            intent.putExtra("DOC_NUMBER", number);
            startActivity(intent);
        } else {
            //内贸版
            FlutterJumpHelper.jumpOrderPrint(
                    this,
                    id,
                    number
            );
        }

        // Closing the screen after the next page opens means the back button returns past the
        // order picker.
        finish();
    }

    public OnGetFilterListener onGetFilterListener = new OnGetFilterListener() {
        @Override
        public void onSuccess() {
            mRefreshContainer.startRefresh();
        }
    };

    @Override
    public void drawerClosed() {
        // Closing the drawer reloads only when isParamsFilter reports true, so closing it with
        // nothing to apply does not trigger a reload.
        if (isParamsFilter()) {
            mRefreshContainer.startRefresh();
        }
    }
}
