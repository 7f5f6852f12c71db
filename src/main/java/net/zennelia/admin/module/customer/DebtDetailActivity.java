package net.zennelia.admin.module.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.presenter.DebtDetailPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.DebtDetailItem;
import net.zennelia.lib.core.bean.DebtDetailResponse;

/**
 * 客户对账明细: 上期欠款、单据合计、收款合计、本期欠款和每笔单据/收款, 可打印
 */
public class DebtDetailActivity extends MvpBaseActivity<DebtDetailPresenter>
        implements DebtDetailPresenter.DebtDetailView, SwipeRefreshLayout.OnRefreshListener {

    private DKToolbar mDKToolbar;
    private TextView tvSummary;
    private SwipeRefreshLayout swipeLayout;

    private long customerId;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_history_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        tvSummary = findViewById(R.id.tv_summary);
        swipeLayout = findViewById(R.id.swipe_layout);
        ListView list = findViewById(R.id.list);
        customerId = getIntent().getLongExtra("customer_id", -1L);

        mDKToolbar.setTitle(R.string.customer_debt_detail);
        mDKToolbar.setRightText(R.string.customer_print);
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.print(customerId, null, null, null);
            }
        });
        adapter = new SimpleAdapter(this, rows, R.layout.item_customer_history,
                new String[]{"number", "date", "price"}, new int[]{R.id.text1, R.id.text2, R.id.text3});
        list.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh(customerId, null, null);
    }

    @Override
    public void loaded(DebtDetailResponse response) {
        rows.clear();
        if (response == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        tvSummary.setText(getString(R.string.customer_debt_detail_total, response.lastDebt(), response.totalOrder(),
                response.cashTotal(), response.debtAtTime()));
        for (DebtDetailItem item : response.getBills()) {
            Map<String, String> row = new HashMap<>();
            row.put("number", item.getNumber());
            String date = DateUtils.getTodayInterval(Long.parseLong(item.getDate()) * 1000L, AppTypeUtils.isForeign());
            row.put("date", item.getPaymentName() == null ? date : date + " " + item.getPaymentName());
            row.put("price", item.getPrice());
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }
}
