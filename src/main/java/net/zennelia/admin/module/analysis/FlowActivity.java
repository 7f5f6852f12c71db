/*
 * Lists financial flow or daily expense records page by page, with pull-to-refresh, endless
 * scroll, printing and per-record deletion. The intent's action picks the mode, and its extras
 * seed defaultParams, which are merged into every list and print request. onRefresh loads page 1
 * and replaces the list; scrolling to the end calls onBottom for the next page, and
 * orderFlowResult appends it and advances page. A batch shorter than 80 rows marks the end. Print
 * and delete each go through another activity and come back in onActivityResult, and delete acts
 * on the row kept in select.
 */
package net.zennelia.admin.module.analysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.analysis.adapter.FlowDataAdapter;
import net.zennelia.admin.module.analysis.presenter.FlowPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;

public class FlowActivity extends MvpBaseActivity<FlowPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, FlowPresenter.FlowView, IOnItemLongClickListener<FinancialFlow> {

    @BindView(R.id.swipe_layout)
    public SwipeRefreshLayout swipeLayout;
    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;

    /**
     * Backing list owned here and handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<FinancialFlow> data;
    private FlowDataAdapter adapter;
    /**
     * The last page merged into data; onRefresh resets it to 1.
     */
    private int page;
    /**
     * The page asked for by onBottom; page takes it once that page has arrived.
     */
    private int nextPage;
    /**
     * Set when a response holds fewer than 80 rows, and checked by the scroll listener to stop
     * asking for more.
     */
    private boolean isLast;
    private Map<String, String> defaultParams;
    /**
     * Header totals, which stay null unless the action is exactly flow; refreshResult checks for
     * that.
     */
    public TextView orderCash;
    public TextView mergeCash;
    private LongClickDialog longClickDialog;
    /**
     * The row last long-pressed; the delete request and the delete result both act on it.
     */
    private FinancialFlow select;

    private void initDefaultParams() {
        String startDate = getIntent().getStringExtra("start_date");
        String endDate = getIntent().getStringExtra("end_date");
        String paymentName = getIntent().getStringExtra("payment_name");
        String params = getIntent().getStringExtra("params");
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        // The params extra must hold a JSON object of string pairs. The dates and payment name
        // below are added on top and replace same-named keys.
        defaultParams = SimpleGson.getInstance().fromJson(params, type);
        // The date range is added only when both ends are non-empty; a single date alone is
        // ignored.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            defaultParams.put("sday", startDate);
            defaultParams.put("eday", endDate);
        }
        if (!TextUtils.isEmpty(paymentName)) {
            defaultParams.put("payment_name", paymentName);
        }
        if (getIntent().getAction().equals("daily")) {
            // The daily action fixes order_type to 5 for every request from this screen.
            defaultParams.put("order_type", String.valueOf(5));
        }
    }

    private void initViews() {
        setupToolBar();
        setupListView();
    }

    /**
     * Asks for the page after page, which stays put until that page arrives, so a failed one is
     * asked for again.
     */
    private void onBottom() {
        nextPage = page + 1;
        Map<String, String> params = new ParamsBuilder().put("page", nextPage)
                .build();
        params.putAll(defaultParams);
        mPresenter.orderFlow(params);
    }

    private void print(String sn) {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        if (!TextUtils.isEmpty(sn)) {
            paramsBuilder.put("sn", sn);
        }
        paramsBuilder.build()
                .putAll(defaultParams);
        mPresenter.orderPrintJournal(paramsBuilder.build());
    }

    private void setupListView() {
        // The totals header exists only for the exact flow action, while the title and long-press
        // checks use endsWith.
        if (getIntent().getAction().equals("flow")) {
            View headView = getLayoutInflater().inflate(R.layout.item_flow_head, list, false);
            orderCash = headView.findViewById(R.id.order_cash);
            mergeCash = headView.findViewById(R.id.merge_cash);
            list.addHeaderView(headView);
        }
        swipeLayout.setOnRefreshListener(this);
        data = new ArrayList<>();
        adapter = new FlowDataAdapter(data, this);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int scrollPosition, int visibleCount, int totalCount) {
                // Loads the next page once the visible range reaches the end of the list. This is skipped
                // after the last page or while a refresh is running.
                if (!isLast && totalCount > 0 && scrollPosition + visibleCount >= totalCount) {
                    if (swipeLayout.isRefreshing()) {
                        return;
                    }
                    onBottom();
                }
            }
        });
    }

    private void setupToolBar() {
        mDKToolbar.setRightTextEnable(false);
        String paymentName = getIntent().getStringExtra("payment_name");
        String title;
        // A payment name from the intent replaces the default title, which depends on whether the
        // action ends with flow.
        if (paymentName == null) {
            title = getString(getIntent().getAction().endsWith("flow") ? R.string.Order_Financialflow : R.string.Order_dailyExpenses);
        } else {
            title = paymentName;
        }
        mDKToolbar.setTitle(title);
        // The print button is hidden when the environment reports isEfolix, and it stays disabled
        // until a refresh returns rows.
        mDKToolbar.setRightTextVisible(!DataManager.getInstance().getEnvironment().isEfolix());
        mDKToolbar.setRightTextListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPrintClick();
                    }
                });
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 24 is the printer picker started in onPrintClick; a result with no intent still
        // prints, just without a serial.
        if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                print(null);
            } else {
                String sn = data.getStringExtra("printer_sn");
                print(sn);
            }
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.put("id", select.getId());
            mPresenter.orderDelPaymentRecord(paramsBuilder.build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDefaultParams();
        longClickDialog = new LongClickDialog(mContext);
        initViews();
        // The first load is posted to the refresh view 100 ms later, so it runs after onCreate
        // returns and shows the spinner while it loads.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        }, 100);
    }

    public void onPrintClick() {
        startActivityForResult(new Intent(this, PrinterActivity.class), 24);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPrintFailed(String reason) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Order_printError))
                .setMessage(reason)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show();
    }

    @Override
    public void onRefresh() {
        page = 1;
        Map<String, String> params = new ParamsBuilder().put("page", page).build();
        // defaultParams are merged after page, so a page key in them would replace the value set
        // here; onBottom merges the same way.
        params.putAll(defaultParams);
        mPresenter.refresh(params);
    }

    @Override
    public void orderDelPaymentRecordResult(Response response) {
        // The row is not removed from data; it is marked with show 0 and the adapter is redrawn.
        select.setShow(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void orderFlowResult(FinancialFlowListResponse response) {
        // Rows are appended to what is shown: after page 1 and page 2 of 80 rows each, data holds
        // 160 rows and page is 2.
        page = nextPage;
        isLast = response.getPaymentList().size() < 80;
        data.addAll(response.getPaymentList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow;
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void refreshResult(FinancialFlowListResponse response) {
        // Same 80-row test as for later pages: a first page of 80 rows leaves more to load, while
        // one of 79 ends the list.
        isLast = response.getPaymentList().size() < 80;
        if (orderCash != null) {
            // Order and merge totals arrive as doubles and are shown with the price precision.
            orderCash.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(response.getOrderPay()), PrecisionAndStrategy.getPRICE()));
        }
        if (mergeCash != null) {
            mergeCash.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(response.getMergePay()), PrecisionAndStrategy.getPRICE()));
        }
        data.clear();
        data.addAll(response.getPaymentList());
        adapter.notifyDataSetChanged();
        mDKToolbar.setRightTextEnable(response.getPaymentList().size() > 0);
    }

    public ArrayList<LongClickData> longClickData = new ArrayList<>();

    @Override
    public void onILongClick(View v, FinancialFlow data, int position) {
        // Long-press deletion is offered only in a mode whose action ends with flow, for a
        // position of 0 or more, and when the environment type is not 0.
        if (!(getIntent().getAction().endsWith("flow")) || position <= -1
                || DataManager.getInstance().getEnvironment().getType() == 0)
            return;
        this.select = data;
        longClickData.clear();
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(v, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String data) {
                Intent intent = new Intent(FlowActivity.this, DeleteCheckActivity.class);
                intent.putExtra("title", select.getNumber());
                intent.setAction("delete_cash_history");
                startActivityForResult(intent, 0);
            }
        });
    }
}
