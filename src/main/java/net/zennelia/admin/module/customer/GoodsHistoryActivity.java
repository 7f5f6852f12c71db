package net.zennelia.admin.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.presenter.GoodsHistoryPresenter;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.HistoryGoods;

/**
 * 客户购买(供应商供货)的商品记录, 点击商品看明细
 */
public class GoodsHistoryActivity extends MvpBaseActivity<GoodsHistoryPresenter>
        implements GoodsHistoryPresenter.GoodHistoryView, SwipeRefreshLayout.OnRefreshListener {

    private TextView tvSummary;
    private SwipeRefreshLayout swipeLayout;

    private long shopId;
    private long customerId;
    private boolean isSupplier;
    private boolean isLast = true;
    private final Map<String, String> filter = new HashMap<>();
    private final List<HistoryGoods> goods = new ArrayList<>();
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_history_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DKToolbar toolbar = findViewById(R.id.dk_toolbar);
        tvSummary = findViewById(R.id.tv_summary);
        swipeLayout = findViewById(R.id.swipe_layout);
        ListView list = findViewById(R.id.list);
        shopId = getIntent().getLongExtra("shop_id", -1L);
        customerId = getIntent().getLongExtra("customer_id", -1L);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);

        toolbar.setTitle(R.string.customer_goods_history);
        adapter = new SimpleAdapter(this, rows, R.layout.item_customer_history,
                new String[]{"name", "item_ref", "quantity"}, new int[]{R.id.text1, R.id.text2, R.id.text3});
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> openDetail(goods.get(position)));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!isLast && !goods.isEmpty() && firstVisibleItem + visibleItemCount >= goods.size() && !swipeLayout.isRefreshing()) {
                    isLast = true;
                    mPresenter.more(shopId, customerId, filter);
                }
            }
        });
        swipeLayout.setOnRefreshListener(this);
        onRefresh();
    }

    private void openDetail(HistoryGoods item) {
        Bundle bundle = new Bundle();
        bundle.putLong("client_id", customerId);
        bundle.putLong("shop_id", shopId);
        bundle.putString("goods_id", item.getGoodsId());
        bundle.putString("item_ref", item.getItemRef());
        Intent intent = new Intent(this, GoodsHistoryDetailActivity.class);
        intent.putExtra("goods_info", bundle);
        intent.putExtra("is_supplier", isSupplier);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        mPresenter.load(shopId, customerId, filter);
    }

    @Override
    public void onLoad(List<HistoryGoods> arrayList, String totalMoney, String totalQuantity, boolean isLast, int goodsNum) {
        goods.clear();
        rows.clear();
        tvSummary.setText(getString(R.string.customer_goods_history_total, String.valueOf(goodsNum), totalQuantity, totalMoney));
        onMore(arrayList, isLast);
    }

    @Override
    public void onMore(List<HistoryGoods> arrayList, boolean isLast) {
        this.isLast = isLast;
        if (arrayList != null) {
            for (HistoryGoods item : arrayList) {
                goods.add(item);
                Map<String, String> row = new HashMap<>();
                row.put("name", item.getName());
                row.put("item_ref", item.getItemRef());
                row.put("quantity", item.getNumber());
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
}
