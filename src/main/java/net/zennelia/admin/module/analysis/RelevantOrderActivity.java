/*
 * Lists the orders behind one goods item and opens a tapped order in a web page. The sku, shop and
 * date range arrive as intent extras from PreviewActivity. setupListView turns them into request
 * parameters and asks RelevantOrderPresenter for orders when the action is "shipping.manage".
 * Results come back through analysisOrder, which appends them to the list the adapter shows.
 */
package net.zennelia.admin.module.analysis;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.analysis.adapter.RelevantOrderDataAdapter;
import net.zennelia.admin.module.analysis.presenter.RelevantOrderPresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;

public class RelevantOrderActivity
        extends MvpBaseActivity<RelevantOrderPresenter>
        implements AdapterView.OnItemClickListener, RelevantOrderPresenter.RelevantOrderView {

    @BindView(R.id.list) public ListView list;
    @BindView(R.id.progress) public ContentLoadingProgressBar progress;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView value1;
    public TextView value2;
    public TextView value3;

    /**
     * Intent action, read in onCreate before initViews because setupListView switches on it.
     */
    private String action;

    private RelevantOrderDataAdapter adapter;
    /**
     * Shared with the adapter, so analysisOrder edits it in place.
     */
    private List<Order> data;

    @Override public int getLayoutId() {
        return R.layout.activity_relevant_order;
    }

    private void initViews() {
        setupToolBar();
        setupListView();
    }

    private void setupToolBar() {
    }

    private void setupListView() {
        data = new ArrayList<>();
        adapter = new RelevantOrderDataAdapter(this, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ParamsBuilder builder = new ParamsBuilder();
        // -1 stands for no shop and keeps shop_id out of the request.
        long shopId = getIntent().getLongExtra("shop_id", -1);
        String skuId = getIntent().getStringExtra("sku_id");
        String startDay = getIntent().getStringExtra("start_date");
        String endDay = getIntent().getStringExtra("end_date");
        if (shopId != -1) {
            builder.put("shop_id", shopId);
        }
        // TextUtils.isEmpty covers both null and "", so a missing extra adds no parameter.
        if (!TextUtils.isEmpty(skuId)) {
            builder.put("sku_id", skuId);
        }
        if (!TextUtils.isEmpty(startDay)) {
            builder.put("sday", startDay);
        }
        if (!TextUtils.isEmpty(endDay)) {
            builder.put("eday", endDay);
        }

        switch (action) {
            case "shipping.manage":
                mPresenter.analysisNotShippedOrder(builder.build());
                break;
        }
    }

    @Override public void analysisOrder(OrderResponse response) {
        // Rows are appended, not replaced. Only setupListView sends the request, and it runs once
        // from onCreate.
        data.addAll(response.getList());
        adapter.notifyDataSetChanged();
    }

    @Override public void hideProgress() {
        progress.hide();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getAction();
        initViews();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as the adapter index, with no header offset.
        Order item = adapter.getItem(position);
        startActivity(NWebActivity.viewOrder(this, item));
    }

    /**
     * pullToRefresh is ignored; the same spinner shows either way.
     */
    @Override public void showProgress(boolean pullToRefresh) {
        progress.show();
    }
}
