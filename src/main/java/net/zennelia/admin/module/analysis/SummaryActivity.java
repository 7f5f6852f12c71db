package net.zennelia.admin.module.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.module.analysis.adapter.SummaryDataAdapter;
import net.zennelia.admin.module.analysis.presenter.SummaryPresenter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Summary;

/**
 * 订单汇总：按订单列表当前的筛选条件（extra "params"）统计金额、数量、流水、日常收支和利润。
 * extra "title" 为标题，自定义日期时 "title_2" 为日期。
 */
public class SummaryActivity extends MvpBaseActivity<SummaryPresenter> implements SummaryPresenter.SummaryView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.list)
    public ListView list;

    private Map<String, String> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String title2 = getIntent().getStringExtra("title_2");
        mDKToolbar.setTitle(title == null ? "" : title);
        tvDate.setVisibility(TextUtils.isEmpty(title2) ? View.GONE : View.VISIBLE);
        tvDate.setText(title2);
        String json = getIntent().getStringExtra("params");
        if (!TextUtils.isEmpty(json)) {
            params = GsonUtils.getInstance().jsonToBean(json, new TypeToken<Map<String, String>>() {
            }.getType());
        }
        mPresenter.orderSummary(params);
    }

    /**
     * 每一节：title、value，有明细的再带 data
     */
    private void addSection(JsonArray sections, int titleId, String value, JsonElement data) {
        JsonObject section = new JsonObject();
        section.addProperty("title", ConstantKeyManager.INSTANCE.getKeyText(titleId));
        section.addProperty("value", value == null ? "" : value);
        if (data != null && data.isJsonObject()) {
            section.add("data", data);
        }
        sections.add(section);
    }

    @Override
    public void onSuccess(Summary summary) {
        JsonArray sections = new JsonArray();
        if (summary != null) {
            addSection(sections, R.string.total_num, summary.getQuantityTotal(), summary.getQuantityList());
            addSection(sections, R.string.Order_Financialflow_Colon, String.valueOf(summary.getTotalPaid()), summary.getPaidList());
            addSection(sections, R.string.Order_dailyExpenses_Colon, String.valueOf(summary.getTotalPaidDaily()), summary.getPaidListDaily());
            addSection(sections, R.string.public_profitAndTip, summary.getProfit(), null);
        }
        list.setAdapter(new SummaryDataAdapter(this, sections, new OnSectionClickListener() {
            @Override
            public void onFlowClick(String paymentName) {
                openFlow("flow", paymentName);
            }

            @Override
            public void onDailyClick(String paymentName) {
                openFlow("daily", paymentName);
            }

            @Override
            public void onProfitsClick(String name) {
                Intent intent = new Intent(SummaryActivity.this, ProfitDetailsActivity.class);
                intent.putExtra("params", GsonUtils.getInstance().beanToJson(params));
                startActivity(intent);
            }
        }));
    }

    private void openFlow(String action, String paymentName) {
        Intent intent = new Intent(this, FlowActivity.class);
        intent.setAction(action);
        intent.putExtra("payment_name", paymentName);
        intent.putExtra("params", GsonUtils.getInstance().beanToJson(params));
        startActivity(intent);
    }

    public interface OnSectionClickListener {
        void onFlowClick(String paymentName);

        void onDailyClick(String paymentName);

        void onProfitsClick(String name);
    }
}
