/*
 * Shows paged detail rows for one SKU, with totals for row count, quantity and price above a
 * pull-to-refresh list. initData reads ids and params from the "goods_info" bundle. onCreate wires
 * the refresh listener and starts a refresh, and the presenter reports each page through loaded or
 * stops the spinner through endPullToRefresh. The container's pager index is the shared state:
 * refresh resets it, loaded increments it, and load-more requests whatever value it holds. mIsLast
 * blocks further load-more requests once the presenter marks a page as last.
 */
package net.zennelia.admin.module.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.adapter.SkuDetailAdapter;
import net.zennelia.admin.module.customer.presenter.GoodsHistoryStatisticsPresenter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.HistorySkuDetailGoods;

public class GoodsHistoryStatisticsActivity extends MvpBaseActivity<GoodsHistoryStatisticsPresenter>
        implements GoodsHistoryStatisticsPresenter.GoodsHistoryStatisticsView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_total_count_name)
    public TextView tvTotalCountName;
    @BindView(R.id.tv_total_price_name)
    public TextView tvTotalPriceName;
    @BindView(R.id.tv_total_row)
    public TextView tvRow;
    @BindView(R.id.tv_total_count)
    public TextView tvCount;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;
    @BindView(R.id.tv_sold)
    public TextView tvSold;
    @BindView(R.id.tv_unsold)
    public TextView tvUnsold;
    @BindView(R.id.tv_reservation)
    public TextView tvReservation;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_container)
    public RefreshContainer mRefreshContainer;
    private long clientId;
    private long shopId;
    private String skuId;
    private String itemRef;
    private String addId;
    private boolean hidePrice;
    private Map<String, String> mParams = new HashMap<>();

    private void initData() {
        // The intent must carry a "goods_info" bundle. hide_price is read from the intent itself.
        final Bundle bundle = getIntent().getBundleExtra("goods_info");
        clientId = bundle.getLong("client_id");
        shopId = bundle.getLong("shop_id");
        skuId = bundle.getString("sku_id");
        itemRef = bundle.getString("item_ref");
        addId = bundle.getString("add_id");
        hidePrice = getIntent().getBooleanExtra("hide_price", false);
        String params = bundle.getString("params");
        if (!TextUtils.isEmpty(params)) {
            mParams = GsonUtils.getInstance().jsonToBean(params, new TypeToken<Map<String, String>>() {
            }.getType());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_history_statistics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        mDKToolbar.setTitle(itemRef);
        mRefreshContainer.setRefreshStyle(100);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The index is reset before the request, so a pull-to-refresh always asks for the
                // first page.
                mRefreshContainer.getRefreshConfig().resetPagerIndex();
                mPresenter.load(clientId, shopId, skuId, mRefreshContainer.getRefreshConfig().getPagerIndex(), addId, mParams);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the last page has already arrived, load-more only stops the spinners and
                // sends no request.
                if (!mIsLast) {
                    mPresenter.load(clientId, shopId, skuId, mRefreshContainer.getRefreshConfig().getPagerIndex(), addId, mParams);
                } else {
                    endPullToRefresh();
                }
            }
        });
        mRefreshContainer.startRefresh();
        // With prices hidden, the quantity label is hidden and its text moves onto the price
        // label, and the unsold label text is likewise copied onto the reservation label.
        if (hidePrice) {
            tvTotalCountName.setVisibility(View.INVISIBLE);
            tvTotalPriceName.setText(tvTotalCountName.getText().toString());
            tvSold.setVisibility(View.INVISIBLE);
            tvUnsold.setVisibility(View.INVISIBLE);
            tvReservation.setText(tvUnsold.getText().toString());
        }
    }

    /**
     * Written only by loaded and read by onLoadMore. It is false before the first page, so the
     * first load-more does send a request.
     */
    private boolean mIsLast;

    @Override
    public void pullToRefresh() {


    }

    @Override
    public void endPullToRefresh() {
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadMore();
    }

    @Override
    public void loaded(List<HistorySkuDetailGoods> goodsList, String row, String qty,
                       String price, boolean isLast) {
        mIsLast = isLast;
        // Advancing the index after each page makes the next load-more ask for the following page.
        // Starting from a reset index n, one loaded call moves it to n+1.
        mRefreshContainer.getRefreshConfig().incrementAndGetPagerIndex();
        tvCount.setText(hidePrice ? "" : String.valueOf(qty));
        // With hidePrice, tvCount is set to "" first and tvTotalPrice copies it, so both totals
        // show blank.
        tvTotalPrice.setText(hidePrice ? tvCount.getText().toString() : String.valueOf(price));
        tvRow.setText(String.valueOf(row));
        // Each call creates a new adapter from only the list passed in and sets it on the
        // RecyclerView.
        final SkuDetailAdapter adapter = new SkuDetailAdapter(goodsList, hidePrice);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The layout manager is replaced on every call, but the divider is added only once;
        // otherwise dividers would stack up with each page.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LineDivider(this, 1));
        }
        recyclerView.setAdapter(adapter);
    }
}
