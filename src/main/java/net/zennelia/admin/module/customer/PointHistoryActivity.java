package net.zennelia.admin.module.customer;

import android.app.Activity;
import android.content.Intent;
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

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.presenter.PointHistoryPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.PointHistory;
import net.zennelia.lib.core.bean.PointHistoryListResponse;

/**
 * 客户积分记录, 右上角调整积分; 返回时把当前积分带回客户卡片
 */
public class PointHistoryActivity extends MvpBaseActivity<PointHistoryPresenter>
        implements PointHistoryPresenter.PointHistoryView, SwipeRefreshLayout.OnRefreshListener {

    private static final int EDIT_POINT = 1;

    private DKToolbar mDKToolbar;
    private TextView tvSummary;
    private SwipeRefreshLayout swipeLayout;
    private ListView list;

    private long customerId;
    private int currentPoint;
    private int page = 1;
    private boolean isLast;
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
        list = findViewById(R.id.list);
        customerId = getIntent().getLongExtra("customer_id", -1L);
        currentPoint = getIntent().getIntExtra("POINT", 0);

        mDKToolbar.setTitle(R.string.customer_point_history);
        mDKToolbar.setRightText(R.string.customer_edit_point);
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointHistoryActivity.this, EditPointActivity.class);
                intent.putExtra("customer_id", customerId);
                intent.putExtra("POINT", currentPoint);
                startActivityForResult(intent, EDIT_POINT);
            }
        });
        adapter = new SimpleAdapter(this, rows, R.layout.item_customer_history,
                new String[]{"type", "time", "value"}, new int[]{R.id.text1, R.id.text2, R.id.text3});
        list.setAdapter(adapter);
        list.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLast && !rows.isEmpty() && firstVisibleItem + visibleItemCount >= rows.size() && !swipeLayout.isRefreshing()) {
                    load(page + 1);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        showPoint();
        onRefresh();
    }

    private void showPoint() {
        tvSummary.setText(getString(R.string.customer_current_point, String.valueOf(currentPoint)));
    }

    private void load(int page) {
        this.page = page;
        isLast = true; // 请求返回前不再翻页
        mPresenter.customerPointHistory(new ParamsBuilder().put("client_id", customerId).put("page", page).build());
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void customerPointHistoryResult(PointHistoryListResponse response) {
        if (page == 1) {
            rows.clear();
        }
        isLast = response.getIsLast() == 1;
        currentPoint = response.getCurrentPoint();
        showPoint();
        if (response.getList() != null) {
            for (PointHistory history : response.getList()) {
                Map<String, String> row = new HashMap<>();
                row.put("type", history.getTypeName());
                row.put("time", DateUtils.formatDataTime(history.getCtime() * 1000L));
                row.put("value", history.getValue());
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_POINT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                currentPoint = data.getIntExtra("POINT", currentPoint);
                showPoint();
            }
            onRefresh();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("POINT", currentPoint);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
